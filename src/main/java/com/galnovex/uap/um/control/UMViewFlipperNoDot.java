/*
 * A ViewFlipper that turns horizontal swipes into page changes and reports each change as a named
 * event through ThirdControl, which also handles the lifecycle, property and event calls passed on
 * to it. Touches reach one GestureDetector through the touch listener, onTouchEvent and
 * dispatchTouchEvent. Only onFling acts on them. The flipperStyle field decides whether swiping
 * past the first or last child wraps around or stops.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

public class UMViewFlipperNoDot extends ViewFlipper implements View.OnTouchListener,
		android.view.GestureDetector.OnGestureListener ,UMControl{
	private GestureDetector mGestureDetector = null;
	/**
	 * stative lets showNext/showPrevious wrap from the last child to the first and back, as
	 * ViewAnimator does. dynamic refuses to move past either end.
	 */
	public static enum state {stative,dynamic};
	public state flipperStyle = state.stative;
    ThirdControl mControl = new ThirdControl(this);
	private Context context;
	private static final String NEXT_FLIPPER = "onnextflipper";
	private static final String PREVIOUS_FLIPPER = "onpreviousflipper";
	
	public UMViewFlipperNoDot(Context context) {
		super(context);
		this.context = context;
		mGestureDetector = new GestureDetector(this);
		this.setOnTouchListener(this);
		// A clickable view's onTouchEvent consumes the down event, so the flipper keeps receiving
		// the rest of the gesture and the detector can see a fling.
		this.setClickable(true);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A swipe counts only if horizontal travel exceeds 60 px and vertical drift stays under 50
		// px. For example, x going from 300 to 200 with y changing by 20 gives 100 > 60 and 20 <
		// 50, so it shows the next child.
		float minSwipeDistance = 60; 
		float beginX = e1.getX();
		float endX = e2.getX();
		float beginY = e1.getY();
		float endY = e2.getY();
		final Animation fadeOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
		// Both directions share this 800 ms fade-out for the outgoing child. Only the incoming
		// slide differs.
		fadeOut.setDuration(800);
		if (beginX - endX > minSwipeDistance && Math.abs(beginY - endY) < 50) {

			this.setInAnimation(getContext(), R.anim.slide_in_right);
			this.setOutAnimation(fadeOut);
			if(flipperStyle == state.dynamic ){
				// In dynamic mode the last child is a hard stop: flipping halts, no event fires
				// and the fling is reported as unhandled.
				if(this.getDisplayedChild() == this.getChildCount() - 1){
					this.stopFlipping();
					return false;
				}else{
					this.showNext();
				}
			}else{
				this.showNext();
			}
			// The event fires only after the displayed child has actually changed.
			mControl.onEvent(NEXT_FLIPPER, this, null);
			return true;
		} else if (endX - beginX > minSwipeDistance && Math.abs(beginY - endY) < 50) {
			this.setInAnimation(getContext(), R.anim.slide_in_left);
			this.setOutAnimation(fadeOut);
			if(flipperStyle == state.dynamic ){
				if(this.getDisplayedChild() == 0){
					this.stopFlipping();
					return false;
				}else{
					this.showPrevious();
				}
			}else{
				this.showPrevious();
			}
			mControl.onEvent(PREVIOUS_FLIPPER, this, null);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		 return mGestureDetector.onTouchEvent(event);
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent ev){
		// The parent still runs its click handling, but the detector's answer decides whether the
		// event counts as consumed.
		super.onTouchEvent(ev);
		return mGestureDetector.onTouchEvent(ev);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event goes to the detector before the children see it. Returning true claims the
		// whole stream even when no child consumes it.
		mGestureDetector.onTouchEvent(ev);
		super.dispatchTouchEvent(ev);
	    return true;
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
		// Values other than stative or dynamic leave the current style unchanged.
		if (name.equalsIgnoreCase("flippertype")) {
			if (value.equalsIgnoreCase("stative")) {
				 flipperStyle = state.stative;
			}else if ( value.equalsIgnoreCase("dynamic") ) {
				 flipperStyle = state.dynamic;
			}
		} else if (name.equalsIgnoreCase("flipperappointed")) {
			// A non-numeric index makes parseInt throw NumberFormatException.
			int childIndex = Integer.parseInt(value);
			View view = this.getChildAt(childIndex);
			// Showing the child that is already displayed is skipped, so there is no needless
			// switch.
			if(this.getCurrentView().equals(view)) return;
				
			this.setDisplayedChild(childIndex);
		} 
		// Every property, including those handled above, is also handed to mControl, whose
		// attribute map is what getProperty reads.
		mControl.setProperty(name, value);
	}

	@Override
	public void setProperty(UMAttributeSet params) {
		mControl.setProperty(params);
	}

	@Override
	public String getProperty(String name) {
		return mControl.getAttributes().get(name);
	}

	@Override
	public void setEvent(String eventName, OnEventListener l) {
		mControl.setEvent(eventName, l);
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}
}
