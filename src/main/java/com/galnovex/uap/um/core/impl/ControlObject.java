/*
 * Holds one view's attribute values and its named event listeners, and writes attributes to the
 * view. A set of attributes goes through setOne, which lets a UMThirdControl view take each key
 * itself and otherwise uses setProperty(name, value), where text views try UMTextViewHelper before
 * UMAttributeHelper. Every value set is stored, so getProperty can answer from the stored set when
 * the view reports nothing.
 */
package com.galnovex.uap.um.core.impl;

import android.view.View;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.UMTextViewHelper;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.core.UMActivity;

import java.util.HashMap;

/**
 * Keeps a view's attributes and event listeners and applies the common attributes (size, layout,
 * colours, events, bindings) through UMAttributeHelper.
 */
public class ControlObject {
	private static final String LAYOUT_TYPE = "layout-type";

	private final View mView;
	private final UMAttributeSet mAttributes = new UMAttributeSet();
	/**
	 * Keys are lowercased on put and on get, so "onClick" and "ONCLICK" name the same listener,
	 * and a second listener for a name replaces the first.
	 */
	private final HashMap<String, OnEventListener> mEvents = new HashMap<String, OnEventListener>();

	public ControlObject(View view) {
		mView = view;
	}

	public UMAttributeSet getAttributes() {
		return mAttributes;
	}

	/**
	 * Each attribute goes through the control's own setProperty(name, value), so that the control
	 * handles its own keys first. The layout type goes first, since it rebuilds the layout params
	 * that margins and weight are written into; without one, a size makes the default params first,
	 * so that margins given before it hold.
	 */
	public void setProperty(UMAttributeSet params) {
		if (params.containsKey(LAYOUT_TYPE)) {
			setOne(LAYOUT_TYPE, params.get(LAYOUT_TYPE));
		} else if (mView.getLayoutParams() == null && (params.containsKey(UMAttributeHelper.WIDTH)
				|| params.containsKey(UMAttributeHelper.HEIGHT))) {
			UMAttributeHelper.setProperty(mView, LAYOUT_TYPE, "");
		}
		for (String key : params.keySet()) {
			// The layout type was applied before the loop, so it is skipped here rather than set
			// twice.
			if (!key.equalsIgnoreCase(LAYOUT_TYPE)) {
				setOne(key, params.get(key));
			}
		}
	}

	private void setOne(String name, String value) {
		if (mView instanceof UMThirdControl) {
			((UMThirdControl) mView).setProperty(name, value);
		} else {
			setProperty(name, value);
		}
	}

	public void setProperty(String name, String value) {
		// A null value is stored and applied as the empty string.
		if (value == null) {
			value = "";
		}
		// The value is stored before it is applied, so getProperty can return it even when no
		// helper takes the key.
		mAttributes.put(name, value);
		// A value holding "#{" skips the text helper and goes to UMAttributeHelper, as does a key
		// that UMTextViewHelper reports as not handled by returning false.
		if (mView instanceof android.widget.TextView && value.indexOf("#{") < 0
				&& UMTextViewHelper.setProperty((android.widget.TextView) mView, name, value)) {
			return;
		}
		UMAttributeHelper.setProperty(mView, name, value);
	}

	/**
	 * The live value where the view reports one (text, visibility, sizes), else the attribute as it
	 * was set, or null when it never was.
	 */
	public String getProperty(String name) {
		String value = UMAttributeHelper.getProperty(mView, name);
		return Common.isEmpty(value) ? mAttributes.get(name) : value;
	}

	public void setEvent(String name, OnEventListener listener) {
		mEvents.put(name.toLowerCase(), listener);
	}

	public OnEventListener getEvent(String name) {
		return mEvents.get(name.toLowerCase());
	}

	/**
	 * Fires the named event when a listener is set; args may be null.
	 */
	public void onEvent(String name, View sender, UMEventArgs args) {
		OnEventListener l = getEvent(name);
		if (l != null) {
			// When no args are passed, the listener gets fresh args built on the sender's window;
			// if the sender's context is no UMActivity, it gets null.
			if (args == null && sender.getContext() instanceof UMActivity) {
				args = new UMEventArgs((UMActivity) sender.getContext());
			}
			l.onEvent(sender, args);
		}
	}

	public void init() {
	}

	public void setup() {
	}

	@Override
	public String toString() {
		return mAttributes.toString();
	}
}
