/*
 * Ties one radio button to a field in both directions through its checked state.
 */
package com.galnovex.uap.um.binder;

import android.view.View;

import com.galnovex.uap.um.control.UMRadioButton;
import com.galnovex.uap.um.core.IUMContextAccessor;

/**
 * Binds a radio button's checked state to a field: "true" or "checked" checks it, anything else
 * unchecks it; collecting writes "true" or "false".
 */
public class UMRadioButtonBinder extends UMBinder {

	public UMRadioButtonBinder(IUMContextAccessor ac) {
		super(ac);
	}

	@Override
	public void dataBinding() {
		View v = getControl();
		if (v instanceof UMRadioButton) {
			String value = getValue().toString();
			boolean auto = isAutoCollect();
			// Auto collect is off while the button is set, then restored to what it was.
			setAutoCollect(false);
			((UMRadioButton) v).setChecked("true".equalsIgnoreCase(value) || "checked".equalsIgnoreCase(value));
			setAutoCollect(auto);
		}
	}

	/**
	 * Ignores value and stores the button's current state.
	 */
	@Override
	public void dataCollect(String value) {
		View v = getControl();
		if (v instanceof UMRadioButton) {
			String checked = String.valueOf(((UMRadioButton) v).isChecked());
			getDataSource().setValue(getBindInfo().getBindField(), checked);
			onDataChanged(checked);
		}
	}
}
