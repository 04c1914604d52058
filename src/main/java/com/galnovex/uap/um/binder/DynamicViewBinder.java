/*
 * Binds a field by passing its value as text, together with this binder's data source, to a
 * DynamicView.
 */
package com.galnovex.uap.um.binder;

import android.view.View;

import com.galnovex.uap.um.control.DynamicView;
import com.galnovex.uap.um.core.IUMContextAccessor;

/**
 * The binder of a DynamicView: its field holds a DSL page, which the view loads with this
 * binder's data source as the source of the page's own binders.
 */
public class DynamicViewBinder extends UMBinder {

	public DynamicViewBinder(IUMContextAccessor ac) {
		super(ac);
	}

	@Override
	public void dataBinding() {
		View v = getControl();
		// When the control is not a DynamicView, binding does nothing.
		if (v instanceof DynamicView) {
			((DynamicView) v).loadDynamicView(getValue().toString(), getDataSource());
		}
	}

	/**
	 * A page is only shown: nothing goes back into the context.
	 */
	@Override
	public void dataCollect(String value) {
	}
}
