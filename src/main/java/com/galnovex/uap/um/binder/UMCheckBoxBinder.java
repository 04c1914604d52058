/*
 * Ties a check box to a field in both directions through its "checked" property.
 */
package com.galnovex.uap.um.binder;

import android.view.View;

import com.galnovex.uap.um.control.UMCheckbox;
import com.galnovex.uap.um.core.IUMContextAccessor;

/**
 * Binds a check box's checked state to a field: "true" or "checked" checks it, anything else
 * unchecks it; collecting writes "true" or "false".
 */
public class UMCheckBoxBinder extends UMBinder {

	public UMCheckBoxBinder(IUMContextAccessor ac) {
		super(ac);
	}

	@Override
	public void dataBinding() {
		View v = getControl();
		if (v instanceof UMCheckbox) {
			// The check box collects every value it is given; binding does not write it back.
			boolean auto = isAutoCollect();
			// The earlier setting is restored rather than true, so a binder that had auto collect
			// off keeps it off.
			setAutoCollect(false);
			((UMCheckbox) v).setProperty("checked", getValue().toString());
			setAutoCollect(auto);
		}
	}

	/**
	 * Ignores value and stores the box's current state.
	 */
	@Override
	public void dataCollect(String value) {
		View v = getControl();
		if (v instanceof UMCheckbox) {
			String checked = ((UMCheckbox) v).getProperty("checked");
			getDataSource().setValue(getBindInfo().getBindField(), checked);
			// Tells the window, so whatever reads this field is evaluated again.
			onDataChanged(checked);
		}
	}
}
