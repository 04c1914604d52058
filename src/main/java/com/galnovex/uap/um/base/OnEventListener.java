/*
 * The single callback through which control events pass, given the source view and its arguments.
 */
package com.galnovex.uap.um.base;

import android.view.View;

public interface OnEventListener {
	void onEvent(View view, UMEventArgs args);
}
