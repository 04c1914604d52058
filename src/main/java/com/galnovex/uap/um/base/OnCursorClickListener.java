/*
 * Subclasses implement onClick and call getPosition to learn which row was tapped. The position is
 * fixed when the listener is made.
 */
package com.galnovex.uap.um.base;

import android.view.View;

/**
 * A click listener made for one list row; it keeps the row's position.
 */
public abstract class OnCursorClickListener implements View.OnClickListener {
	private final int mPosition;

	public OnCursorClickListener(int position) {
		mPosition = position;
	}

	public int getPosition() {
		return mPosition;
	}
}
