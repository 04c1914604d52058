/*
 * Binds one named property of a control to an expression that is evaluated afresh on every
 * binding, so the property follows the context but never writes back.
 */
package com.galnovex.uap.um.binder;

import android.view.View;

import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.lexer.UMParser;

/**
 * Keeps a control property equal to a "#{...}" expression over the context: each binding
 * evaluates the expression again and sets the property.
 */
public class PropertyBinder extends UMBinder {
	private final UMActivity mActivity;
	private final String mProperty;
	private final String mExpr;

	public PropertyBinder(UMActivity ctx, View control, String property, String expr) {
		super(ctx);
		mActivity = ctx;
		mProperty = property;
		mExpr = expr;
		setControl(control);
		setBindInfo(new BindInfo(expr));
	}

	@Override
	public Object getValue() {
		// A new parser evaluates the expression against the current data source, so a data source
		// set later by a list row is the one used.
		return new UMParser().parseExpr(mExpr, getDataSource(), mActivity);
	}

	@Override
	public void dataBinding() {
		String value = getValue().toString();
		View v = getControl();
		if (v instanceof UMThirdControl) {
			((UMThirdControl) v).setProperty(mProperty, value);
		} else {
			UMAttributeHelper.setProperty(v, mProperty, value);
		}
	}

	/**
	 * An expression is only read.
	 */
	@Override
	public void dataCollect(String value) {
	}

	/**
	 * Overridden so collecting does not evaluate the expression at all.
	 */
	@Override
	public void dataCollect() {
	}
}
