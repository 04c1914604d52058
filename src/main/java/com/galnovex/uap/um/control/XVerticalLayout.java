/*
 * A LinearLayout panel that acts as a UMControl by handing every property, event and lifecycle
 * call to its ThirdControl helper. XHorizontalLayout reuses all of it and only changes the
 * orientation.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

/**
 * A panel that stacks its children top to bottom.
 */
public class XVerticalLayout extends LinearLayout implements UMControl {
	/**
	 * Built around this view, so the helper works on the panel itself; subclasses share the same
	 * helper.
	 */
	protected ThirdControl mControl = new ThirdControl(this);

	public XVerticalLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	@Override
	public void setProperty(String name, String value) {
		mControl.setProperty(name, value);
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
		// Returns all properties as whatever text ThirdControl's toString produces.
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
