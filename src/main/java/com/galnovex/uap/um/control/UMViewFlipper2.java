/*
 * Wraps a ViewFlipper with a row of dots at the bottom, and each child given to addView gets a dot
 * at the same index in imgviewList. Touches reach one GestureDetector through vf's touch listener,
 * dispatchTouchEvent and onTouchEvent. onFling treats a mostly horizontal swipe as a flip: it
 * shows the next or previous child, moves currentImg with wraparound, updates the dots and fires
 * onnextflipper or onpreviousflipper through ThirdControl. After a fling, onInterceptTouchEvent
 * takes the next touch event once. setDisplayedView jumps straight to a child and leaves its index
 * for the next fling to pick up.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;
import com.galnovex.uap.um.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class UMViewFlipper2 extends FrameLayout implements
		GestureDetector.OnGestureListener, UMControl, View.OnTouchListener {
	/**
	 * stative marks dots with drawables and uses push animations. dynamic sets dot alpha to 0 and
	 * stops automatic flipping at either end.
	 */
	public enum state {
		stative, dynamic
	};

	public state flipperStyle = state.stative;
	private boolean fling;
	private static final String NEXT_FLIPPER = "onnextflipper";
	private static final String PREVIOUS_FLIPPER = "onpreviousflipper";
	/**
	 * setDisplayedView stores the shown index here, and the next fling copies it into currentImg
	 * and resets it to -1.
	 */
	private int index = -1;
	/**
	 * Cleared after each fling; onInterceptTouchEvent then intercepts once and sets it back.
	 */
	private boolean isfling = true;
	/**
	 * Cleared by disabled="disabled". It stops the child change and the dot index move, but the
	 * dots are still redrawn and the events still fire.
	 */
	private boolean canFlip = true;

	private Context mContext = null;
	ThirdControl mControl = new ThirdControl(this);

	private ViewFlipper vf = null;
	private LinearLayout dotRow = null;
	private List<ImageView> imgviewList = null;
	/**
	 * Index of the highlighted dot, tracked separately from vf's displayed child.
	 */
	private int currentImg = 0;

	private GestureDetector mGestureDetector = null;

	Drawable dotcurrent = BitmapUtil.getDrawableFromSrc("",
			"flipper_dotcurrent.png");
	Drawable dotothers = BitmapUtil.getDrawableFromSrc("",
			"flipper_dotothers.png");

	public UMViewFlipper2(Context context) {
		super(context);
		mContext = context;
		initVf(mContext);
	}

	public UMViewFlipper2(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initVf(mContext);
	}

	public UMViewFlipper2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initVf(mContext);
	}

	private void initVf(Context context) {
		vf = new ViewFlipper(context);

		dotRow = new LinearLayout(context);
		FrameLayout.LayoutParams flipperParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		FrameLayout.LayoutParams dotRowParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dotRowParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		// 30 px gap, in raw pixels.
		dotRowParams.bottomMargin = 30;
		dotRow.setOrientation(LinearLayout.HORIZONTAL);
		dotRow.setGravity(Gravity.CENTER);
		imgviewList = new ArrayList<ImageView>();
		mGestureDetector = new GestureDetector(this);
		this.vf.setOnTouchListener(this);
		// onDown returns false, so the detector does not claim ACTION_DOWN; being clickable lets
		// vf claim it, which keeps MOVE and UP events coming to the listener.
		vf.setClickable(true);
		addView(vf, flipperParams);
		addView(dotRow, dotRowParams);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		float xFrom = e1.getX();
		float xTo = e2.getX();
		// Example: x from 300 to 200 with 20 px of vertical drift gives 100 > 60, a right-to-left
		// swipe and the next page. Vertical drift of 50 or more rejects the fling.
		if (xFrom - xTo > 60 && (Math.abs(e1.getY() - e2.getY()) < 50)) { // 从右向左滑动
			if (flipperStyle == state.dynamic) {
				this.imgviewList.get(currentImg).setAlpha(0);
			} else if (index >= 0) {
				currentImg = index;
				this.imgviewList.get(currentImg).setImageDrawable(dotothers);
			} else {
				this.imgviewList.get(currentImg).setImageDrawable(dotothers);
			}
			if (flipperStyle != state.dynamic) {
				vf.setInAnimation(getContext(), ResourceUtil.getAnimId(
						getContext(), "push_left_in"));
				vf.setOutAnimation(getContext(), ResourceUtil.getAnimId(
						getContext(), "push_left_out"));
			}
			if (flipperStyle == state.dynamic) {
				// On the last child, automatic flipping is stopped; showNext still wraps to the
				// first child.
				if (vf.getDisplayedChild() == vf.getChildCount() - 1)
					vf.stopFlipping();
				if (canFlip) {
					vf.showNext();
				}
			} else {
				if (canFlip) {
					vf.showNext();
				}
			}
			if (canFlip) {
				// Wraps like the flipper. Example: with 3 dots, currentImg 2 becomes 0.
				if (currentImg == this.imgviewList.size() - 1) {
					currentImg = 0;
				} else {
					currentImg++;
				}
			}
			if (flipperStyle == state.dynamic) {
				this.imgviewList.get(currentImg).setAlpha(0);
			} else {
				this.imgviewList.get(currentImg).setImageDrawable(dotcurrent);
			}
			mControl.onEvent(NEXT_FLIPPER, this, null);
			fling = true;
			// Makes the next onInterceptTouchEvent return true.
			this.isfling = false;
			index = -1;
			return true;
		} else if (xTo - xFrom > 60 && (Math.abs(e1.getY() - e2.getY()) < 50)) { // 从左向右滑动
			if (flipperStyle == state.dynamic) {
				this.imgviewList.get(currentImg).setAlpha(0);
			} else if (index >= 0) {
				currentImg = index;
				this.imgviewList.get(currentImg).setImageDrawable(dotothers);
			} else {
				this.imgviewList.get(currentImg).setImageDrawable(dotothers);
			}
			if (flipperStyle != state.dynamic) {
				vf.setInAnimation(getContext(), ResourceUtil.getAnimId(
						getContext(), "push_right_in"));
				vf.setOutAnimation(getContext(), ResourceUtil.getAnimId(
						getContext(), "push_right_out"));
			}
			if (flipperStyle == state.dynamic) {
				if (vf.getDisplayedChild() == 0)
					vf.stopFlipping();
				if (canFlip) {
					vf.showPrevious();
				}
			} else {
				if (canFlip) {
					vf.showPrevious();
				}
			}
			if (canFlip) {
				if (currentImg == 0) {
					// From the first dot the index wraps to the last one, matching showPrevious.
					currentImg = this.imgviewList.size() - 1;
				} else {
					currentImg--;
				}
			}
			if (flipperStyle == state.dynamic) {
				this.imgviewList.get(currentImg).setAlpha(0);
			} else {
				this.imgviewList.get(currentImg).setImageDrawable(dotcurrent);
			}
			mControl.onEvent(PREVIOUS_FLIPPER, this, null);
			index = -1;
			fling = true;
			this.isfling = false;
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reached for events the children leave unconsumed; it claims only ACTION_MOVE.
		super.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			return false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			return false;
		}
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event reaches the detector before the children. Returning true keeps the frame
		// receiving the rest of the gesture whatever the children return.
		mGestureDetector.onTouchEvent(ev);
		super.dispatchTouchEvent(ev);
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		if (this.mGestureDetector != null) {
			// Returns true exactly once after a fling, then false until the next fling.
			if (!this.isfling) {
				this.isfling = true;
				return true;
			} else {
				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		vf.setClickable(true);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		Log.v("tag", e1.getX() + "---" + e2.getX() + "---" + distanceX + "---"
				+ distanceY);
		// distanceX is the previous x minus the current x for this step. A jump of more than 100
		// px in one step (for example from 400 to 280) flips without touching dots, currentImg or
		// events.
		if (distanceX > 100) {
			vf.showNext();
		} else if (distanceX < -100) {
			vf.showPrevious();
		}
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}

	@Override
	public void init() {
		mControl.init();
	}

	@Override
	public void setup() {
		mControl.setup();
	}

	@Override
	public void setProperty(String name, String value) {
		// A non-numeric value shows child 0 and leaves the dots and index untouched. viewindex is
		// not forwarded to mControl.
		if (name.equalsIgnoreCase("viewindex")) {
			try {
				int index = Integer.parseInt(value);
				setDisplayedView(index);
			} catch (Exception e) {
				vf.setDisplayedChild(0);
			}

		} else {
			if (name.equalsIgnoreCase("flippertype")) {
				if (value.equalsIgnoreCase("stative")) {
					flipperStyle = state.stative;
				} else if (value.equalsIgnoreCase("dynamic")) {
					flipperStyle = state.dynamic;
				}
			} else if (name.equalsIgnoreCase("flipperappointed")) {
				int index = Integer.parseInt(value);
				// If the index already shows, the method returns without forwarding. Otherwise
				// stative mode also redraws the dots through setDisplayedView, while dynamic mode
				// only changes the child.
				if (vf.getCurrentView().equals(vf.getChildAt(index))) {
					return;
				} else if (flipperStyle != state.dynamic) {
					setDisplayedView(index);
				} else {
					vf.setDisplayedChild(index);
				}
			}
			mControl.setProperty(name, value);
		}

	}
	
	@Override
	public void setProperty(UMAttributeSet params) {
		if(params.containsKey("disabled")) {
			if(params.pop("disabled").equalsIgnoreCase("disabled")) {
				// Only the value "disabled" blocks flipping; pop keeps the key away from mControl.
				canFlip = false;
			}
		}
		mControl.setProperty(params);
	}

	@Override
	public String getProperty(String name) {
		return mControl.getProperty(name);
	}

	@Override
	public void setEvent(String eventName, OnEventListener listener) {
		mControl.setEvent(eventName, listener);
	}

	@Override
	public void addView(View child) {

		vf.addView(child);
		// A non-clickable child leaves ACTION_DOWN to vf, so swipes that start on a page still
		// reach the gesture detector.
		child.setClickable(false);
		ImageView iv = new ImageView(mContext);
		// Dynamic mode leaves the dot without a drawable.
		if (flipperStyle != state.dynamic) {
			iv.setImageDrawable(this.dotothers);
		}
		// The first child added becomes the flipper's current view, so its dot starts highlighted.
		if (vf.getCurrentView().equals(child)
				&& flipperStyle != state.dynamic) {
			iv.setImageDrawable(this.dotcurrent);
		}
		iv.setScaleType(ImageView.ScaleType.FIT_XY);

		// Dots are 8 by 8 px with a 4 px margin on every side.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(8, 8);
		lp.setMargins(4, 4, 4, 4);
		iv.setLayoutParams(lp);
		dotRow.addView(iv);
		this.imgviewList.add(iv);
	}

	public View getChildViewAt(int index) {
		if (vf != null) {
			return vf.getChildAt(index);
		} else {
			return null;
		}
	}

	/**
	 * Requires 0 <= index < number of children, since dots are indexed per child. currentImg is
	 * synced later through the index field, stored only once the page and its dot are shown.
	 */
	public void setDisplayedView(int index) {
		if (vf != null) {
			vf.setDisplayedChild(index);
			// Loops over the children rather than the dots, relying on one dot per child.
			for (int i = 0; i < vf.getChildCount(); i++) {
				this.imgviewList.get(i).setImageDrawable(this.dotothers);
			}
			this.imgviewList.get(index).setImageDrawable(this.dotcurrent);
		}
		this.index = index;

	}

	public View getCurrent() {
		if (vf != null) {
			return vf.getCurrentView();
		} else {
			return null;
		}
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}
}
