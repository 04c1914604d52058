/*
 * Decorates another OnEventListener with the index of a row. The position is held in mutable
 * state, so every event carries the position most recently set.
 */
package com.galnovex.uap.um.base;

import android.view.View;

/**
 * A list event listener that knows the row the event is for: the list sets the position before
 * firing, and the handler gets it as "rowindex" in its arguments. It hands the event on to the
 * listener it wraps.
 */
public class OnCursorEventListener implements OnEventListener {
	private final OnEventListener mListener;
	/**
	 * -1 means no row is set yet, and events then pass through without a rowindex.
	 */
	private int mPosition = -1;

	public OnCursorEventListener(OnEventListener listener) {
		mListener = listener;
	}

	public void setPosition(int position) {
		mPosition = position;
	}

	/**
	 * A position set by the list (0 or more) is added as "rowindex".
	 */
	@Override
	public void onEvent(View view, UMEventArgs args) {
		// Null args are passed on as they are, without a rowindex.
		if (mPosition >= 0 && args != null) {
			args.put("rowindex", mPosition);
		}
		mListener.onEvent(view, args);
	}
}
