/*
 * Installed as the list's touch listener by its constructor, and inactive unless the list is in
 * delete status or shows line delete. It records the down point and row, and marks a swipe once
 * the finger has moved farther sideways than both the touch slop and the vertical distance. On
 * lift it opens or closes that row. Returning false lets the list handle every event except the
 * lift that ends a swipe.
 */
package com.galnovex.uap.um.control.list;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;

import com.galnovex.uap.um.base.UMListViewBase;
import com.galnovex.uap.um.third.ThirdControl;

/**
 * Swiping a row of a list that is in delete status (or shows the line delete button): a swipe to
 * the right opens the row's delete state, showing its delete button; a swipe to the left closes
 * it. Other touches go on to the list as usual.
 */
public class ListViewSwipeGesture implements View.OnTouchListener {
	private final UMListViewBase mList;
	private final int mSlop;
	private float mDownX;
	private float mDownY;
	private int mDownPosition = AdapterView.INVALID_POSITION;
	private boolean mSwiping = false;

	/**
	 * Listens to the list's touches from now on.
	 */
	public ListViewSwipeGesture(UMListViewBase list, Context context, ThirdControl control) {
		mList = list;
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		list.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (mList.getStatus() != UMListViewBase.Status.delete && !mList.isLinedelshow()) {
			return false;
		}
		// Measured from the last down; on a down these values are stale and unused.
		float dx = ev.getX() - mDownX;
		float dy = ev.getY() - mDownY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDownPosition = mList.pointToPosition((int) mDownX, (int) mDownY);
			mSwiping = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mSwiping && Math.abs(dx) > mSlop && Math.abs(dx) > Math.abs(dy)) {
				mSwiping = true;
				// the swipe is the row's: a page flipper around the list must not take it
				mList.requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mSwiping) {
				mSwiping = false;
				// An invalid or off-screen down position gives no child, so nothing is opened or
				// closed.
				View child = mList.getChildAt(mDownPosition - mList.getFirstVisiblePosition());
				if (child instanceof XListItemView) {
					XListItemView row = (XListItemView) child;
					View button = row.findViewById(UMListViewBase.BUTTONVIEW);
					// A rightward swipe opens the row only when it has a button view; any other
					// swipe closes it.
					if (dx > 0 && button != null) {
						row.openDeleteStatus(button.getRight() + button.getLeft());
					} else {
						row.closeDeleteStatus();
					}
				}
				// the swipe is no tap: the list gets a cancel in place of the finger's lift
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				mList.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Closes the delete state of every row shown.
	 */
	public void resetlist() {
		for (int i = 0; i < mList.getChildCount(); i++) {
			View child = mList.getChildAt(i);
			if (child instanceof XListItemView) {
				((XListItemView) child).closeDeleteStatus();
			}
		}
	}
}
