/*
 * Gesture callbacks for a page flipper: only onFling acts, comparing where the fling began and
 * ended and calling the OnFlingListener's next or previous method. Every other callback returns
 * false or does nothing, so the detector consumes no other gesture. OnViewFlipperListener is
 * declared here for the flipper that creates the pages.
 */
package com.galnovex.uap.um.control.viewflipper;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a horizontal fling into a page change: right to left goes to the next page, left to right
 * to the previous one. Like the other flippers, a fling needs over 60 px across and under 50 px of
 * vertical drift.
 */
public class UMViewFlipperGestureListener implements GestureDetector.OnGestureListener {
	/**
	 * Both thresholds are raw pixels, not scaled by screen density.
	 */
	private static final int MIN_DISTANCE_X = 60;
	private static final int MAX_DRIFT_Y = 50;

	/**
	 * Must be set before a fling crosses the thresholds, since onFling calls it without a null
	 * check.
	 */
	private OnFlingListener mOnFlingListener;

	/** The flipper that changes page. */
	public interface OnFlingListener {
		void flingToNext();

		void flingToPrevious();
	}

	/** Builds the pages a flipper shows, one at a time. */
	public interface OnViewFlipperListener {
		void addFlipperView(OnViewFlipperListener listener);

		View getNextView(Context context);

		View getPreviousView(Context context);

		View createView(Context context, int number);
	}

	public void setOnFlingListener(OnFlingListener listener) {
		mOnFlingListener = listener;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The detector can pass a null start event; the fling is then ignored.
		if (e1 == null) {
			return false;
		}
		// Positive when the finger moved left: start x 300 and end x 200 give dx 100, over 60, so
		// the next page.
		float dx = e1.getX() - e2.getX();
		// Drift is checked first, so a fling 200 px across but 50 px down turns no page.
		if (Math.abs(e1.getY() - e2.getY()) >= MAX_DRIFT_Y) {
			return false;
		}
		// The comparisons are strict: exactly 60 px turns nothing.
		if (dx > MIN_DISTANCE_X) {
			mOnFlingListener.flingToNext();
			return true;
		} else if (-dx > MIN_DISTANCE_X) {
			mOnFlingListener.flingToPrevious();
			return true;
		}
		return false;
	}

	/** The page's own views keep the touch until a fling. */
	@Override
	public boolean onDown(MotionEvent e) {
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
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}
}
