/*
 * A single-line text view until the "type" property says multiline; any other type value turns
 * single-line back on.
 */
package com.galnovex.uap.um.control;

import android.content.Context;

/**
 * A label: text that is shown, bound, but not edited. "type=multiline" lets it wrap.
 */
public class UMLabel extends UMTextView {

	public UMLabel(Context context) {
		super(context);
		setSingleLine(true);
	}

	@Override
	public void setProperty(String name, String value) {
		if (name.equalsIgnoreCase("type")) {
			setSingleLine(!value.equalsIgnoreCase("multiline"));
		}
		// "type" is still handed on to UMTextView, so mControl stores it.
		super.setProperty(name, value);
	}
}
