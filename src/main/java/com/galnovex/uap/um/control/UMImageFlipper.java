/*
 * Pages through child views one at a time and can turn them on its own timer. The timer is the
 * mFlip runnable. It is posted on the view's queue when the view is attached with autoflip on,
 * reposts itself after each turn, and is removed on detach. Properties only set fields. autoflip
 * is read only when the view is attached, interval at each repost, and scaletype only for images
 * added after it.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

/**
 * Shows its items one at a time; with "autoflip" it turns to the next every "interval" ms, back to
 * the first after the last when "isloop" is true.
 */
public class UMImageFlipper extends ViewFlipper implements UMControl {
	protected ThirdControl mControl = new ThirdControl(this);
	private boolean mLoop = true;
	private boolean mAutoFlip = false;
	private int mInterval = 3000;
	private String mScaleType = null;

	private final Runnable mFlip = new Runnable() {
		@Override
		public void run() {
			// Without looping, the run that shows the last child does not repost, so the chain
			// ends there: with 3 children starting at 0 it shows 1, then 2, then stops.
			if (mLoop || getDisplayedChild() < getChildCount() - 1) {
				showNext();
				postDelayed(this, mInterval);
			}
		}
	};

	public UMImageFlipper(Context context) {
		super(context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mAutoFlip) {
			postDelayed(mFlip, mInterval);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mFlip);
		super.onDetachedFromWindow();
	}

	@Override
	public void setProperty(String name, String value) {
		if (name.equalsIgnoreCase("interval")) {
			// Milliseconds between turns, 3000 until set; text that is not a number throws here.
			mInterval = Integer.parseInt(value.trim());
		} else if (name.equalsIgnoreCase("autoflip")) {
			mAutoFlip = value.equalsIgnoreCase("true");
		} else if (name.equalsIgnoreCase("isloop")) {
			mLoop = value.equalsIgnoreCase("true");
		} else if (name.equalsIgnoreCase("scaletype")) {
			mScaleType = value;
		}
		mControl.setProperty(name, value);
	}

	@Override
	public void addView(View child) {
		// Only UMImage children get the scale type, and only if scaletype was set before they are
		// added; every child is sized to fill the flipper.
		if (mScaleType != null && child instanceof UMImage) {
			((UMImage) child).setScaleType(UMImage.getScaleType(mScaleType));
		}
		super.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setProperty(UMAttributeSet params) {
		mControl.setProperty(params);
	}

	@Override
	public String getProperty(String name) {
		return mControl.getProperty(name);
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public void setEvent(String eventName, OnEventListener listener) {
		mControl.setEvent(eventName, listener);
	}

	@Override
	public void init() {
		mControl.init();
	}

	@Override
	public void setup() {
		mControl.setup();
	}
}
