/*
 * A vertical ScrollView that can place its single child inside an inner HorizontalScrollView for
 * two-way scrolling, configured through string properties. Each constructor builds that inner view
 * in initScroll. The choice between wrapping and adding the child directly is made in addView, so
 * "hscrollenabled" must be set before the child is added. Touch interception, automatic scrolling
 * to focused children and overscroll effects are also adjusted here. Other properties and events
 * go to a ThirdControl.
 */
package com.galnovex.uap.um.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

public class UMScrollView extends ScrollView implements UMControl {

	/**
	 * Inner horizontal container, used only when sliding_style is true at addView time.
	 */
	private HorizontalScrollView hs = null;
	private boolean mInterceptTouchEvent = true;
	public boolean sliding_style = false;

	public UMScrollView(Context context) {
		super(context);
		initScroll();
	}

	public UMScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroll();
	}

	public UMScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScroll();
	}

	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		// Returning 0 stops the view from auto-scrolling to bring a focused or requested child
		// rectangle on screen.
		return 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When interception is turned off this always returns false, so child views receive every
		// touch and this view does not start scrolling from them.
		return mInterceptTouchEvent ? super.onInterceptTouchEvent(ev)
				: mInterceptTouchEvent;
	}

	// 如果当前系统版本支持 Overscroll 效果，关闭本控件及水平滚动容器的 Overscroll 效果。
	@SuppressLint("NewApi")
	private void initScroll() {
		hs = new HorizontalScrollView(this.getContext());
		hs.setHorizontalScrollBarEnabled(false);

		LayoutParams layoutParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		hs.setLayoutParams(layoutParams);
		hs.setFillViewport(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			hs.setOverScrollMode(OVER_SCROLL_NEVER);
			this.setOverScrollMode(OVER_SCROLL_NEVER);
		}

	}

	@Override
	public void addView(View child) {
		// The child must already have layout params, and this view's own layout params must be set
		// before adding. MATCH_PARENT sizes are replaced with this view's own width or height.
		ViewGroup.LayoutParams vlp = child.getLayoutParams();

		if (vlp.height == LayoutParams.MATCH_PARENT) {
			vlp.height = getLayoutParams().height;
		}
		if (vlp.width == LayoutParams.MATCH_PARENT) {
			vlp.width = getLayoutParams().width;
		}
		if (sliding_style) {
			// The child goes into hs, and hs becomes this ScrollView's one allowed child.
			hs.addView(child);
			super.addView(hs);
		} else {
			super.addView(child);
		}
	}

	@Override
	public void setProperty(String name, String value) {
		if (name.equalsIgnoreCase("InterceptTouch")) {
			// Any value other than the exact string "false" keeps interception on.
			mInterceptTouchEvent = !value.equals("false");
		}
		if (name.equalsIgnoreCase("hscrollenabled")) {

			if (value.equalsIgnoreCase("disabled")) {
				sliding_style = false;
			}

			// "auto" lets the horizontal scrollbar fade, while "always" keeps it shown; both turn
			// on wrapping.
			if (value.equalsIgnoreCase("auto")) {
				hs.setScrollbarFadingEnabled(true);
				sliding_style = true;
			}
			if (value.equalsIgnoreCase("always")) {
				hs.setScrollbarFadingEnabled(false);
				sliding_style = true;
			}
		}
		if (name.equalsIgnoreCase("vscrollenabled")) {
			if (value.equalsIgnoreCase("disabled")) {
			}

			if (value.equalsIgnoreCase("auto")) {
				this.setScrollbarFadingEnabled(true);
			}
			if (value.equalsIgnoreCase("always")) {
				this.setScrollbarFadingEnabled(false);
			}
		}

		// This if/else means every name except "scrollTo", including the ones handled above, is
		// also passed to mControl.
		if (name.equalsIgnoreCase("scrollTo")) {
			if (value.equalsIgnoreCase("start")) {
				// Posting delays the scroll until the queued layout work has run, so fullScroll
				// sees the measured child.
				post(new Runnable() {
					public void run() {
						UMScrollView.this.fullScroll(View.FOCUS_UP);
					}
				});
			} else if (value.equalsIgnoreCase("end")) {
				post(new Runnable() {
					public void run() {
						UMScrollView.this.fullScroll(View.FOCUS_DOWN);
					}
				});
			}
		} else {
			mControl.setProperty(name, value);
		}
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
	public void setProperty(UMAttributeSet params) {
		mControl.setProperty(params);
	}

	@Override
	public void setEvent(String eventName, OnEventListener listener) {
		mControl.setEvent(eventName, listener);
	}

	@Override
	public String getProperty(String name) {
		return mControl.getAttributes().get(name);
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	protected ThirdControl mControl = new ThirdControl(this);
}
