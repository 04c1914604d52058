/*
 * Ties a toggle button's checked property to a field in both directions.
 */
package com.galnovex.uap.um.binder;

import android.view.View;

import com.galnovex.uap.um.control.UMToggleButton;
import com.galnovex.uap.um.core.IUMContextAccessor;

/**
 * Binds a toggle button's checked state to a field: "true" turns it on, anything else off;
 * collecting writes "true" or "false".
 */
public class UMToggleButtonBinder extends UMBinder {

	public UMToggleButtonBinder(IUMContextAccessor ac) {
		super(ac);
	}

	@Override
	public void dataBinding() {
		View v = getControl();
		if (v instanceof UMToggleButton) {
			((UMToggleButton) v).setProperty("checked",
					"true".equalsIgnoreCase(getValue().toString()) ? "true" : "false");
		}
	}

	@Override
	public void dataCollect() {
		View v = getControl();
		if (v instanceof UMToggleButton) {
			// Reads the button's own state and stores it through dataCollect(String).
			dataCollect(((UMToggleButton) v).getProperty("checked"));
		}
	}

	@Override
	public void dataCollect(String value) {
		// The value is stored as given, then the window is told.
		getDataSource().setValue(getBindInfo().getBindField(), value);
		onDataChanged(value);
	}
}
