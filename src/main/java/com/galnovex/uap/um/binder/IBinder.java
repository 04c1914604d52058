/*
 * Binder contract: a BindInfo field, the context accessor read and written, and the control.
 * dataBinding and the two dataCollect forms move values between them, alongside an auto-collect
 * flag.
 */
package com.galnovex.uap.um.binder;

import android.view.View;

import com.galnovex.uap.um.core.IUMContextAccessor;

/**
 * Joins one control to one field of a context: binding shows the field in the control,
 * collecting writes the control's value into the field.
 */
public interface IBinder {
	void setBindInfo(BindInfo info);

	BindInfo getBindInfo();

	void setDataSource(IUMContextAccessor value);

	IUMContextAccessor getDataSource();

	void setControl(View control);

	View getControl();

	Object getValue();

	void dataBinding();

	void dataCollect(String value);

	void dataCollect();

	boolean isAutoCollect();

	void setAutoCollect(boolean auto);
}
