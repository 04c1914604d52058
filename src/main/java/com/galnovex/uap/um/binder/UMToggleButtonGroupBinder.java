/*
 * Keeps a button group's selected value and a context field equal.
 */
package com.galnovex.uap.um.binder;

import android.view.View;

import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.control.UMToggleButtonGroup;
import com.galnovex.uap.um.core.IUMContextAccessor;

/**
 * Binds a button group's selected value to a field: binding turns on the button of that value,
 * collecting (also on each tap) writes the value of the button that is on.
 */
public class UMToggleButtonGroupBinder extends UMBinder {

	public UMToggleButtonGroupBinder(IUMContextAccessor ac) {
		super(ac);
	}

	/**
	 * An empty field leaves the buttons as they are.
	 */
	@Override
	public void dataBinding() {
		View v = getControl();
		String value = getValue().toString();
		// Common.isEmpty trims, so a value of spaces also leaves the group as it is.
		if (v instanceof UMToggleButtonGroup && !Common.isEmpty(value)) {
			((UMToggleButtonGroup) v).setProperty("selectedvalue", value);
		}
	}

	@Override
	public void dataCollect() {
		View v = getControl();
		if (v instanceof UMToggleButtonGroup) {
			// Collecting without a value reads the group's "selectedvalue" property and stores it
			// as a tap does.
			dataCollect(((UMToggleButtonGroup) v).getProperty("selectedvalue"));
		}
	}

	@Override
	public void dataCollect(String value) {
		// The value is stored as given, then the window re-evaluates whatever reads the field.
		getDataSource().setValue(getBindInfo().getBindField(), value);
		onDataChanged(value);
	}
}
