/*
 * Same control panel as XVerticalLayout, with the orientation switched to horizontal right after
 * the parent's constructor has set it to vertical.
 */
package com.galnovex.uap.um.control;

import android.content.Context;

/**
 * A panel that lines its children up left to right.
 */
public class XHorizontalLayout extends XVerticalLayout {

	public XHorizontalLayout(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}
}
