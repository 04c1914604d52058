/*
 * Base of the single-control binders: it stores the control, its BindInfo and the data source, and
 * reads the bound field from that source, while subclasses decide how to show a value and how to
 * write it back. Collecting with no argument reads the field and hands its text to
 * dataCollect(String); subclasses whose control holds the real state override one or the other.
 */
package com.galnovex.uap.um.binder;

import android.view.View;

import com.galnovex.uap.um.core.IUMContextAccessor;
import com.galnovex.uap.um.core.UMActivity;

import org.json.JSONException;

/**
 * The common part of a control's binder: its control, its field and its data source, which is the
 * window context unless a list row sets another.
 */
public abstract class UMBinder implements IBinder {
	private IUMContextAccessor mDataSource;
	private BindInfo mBindInfo;
	private View mControl;
	/**
	 * The check box and radio binders turn this off while they set their control, then restore it.
	 */
	private boolean mAutoCollect = true;

	public UMBinder(IUMContextAccessor ac) {
		mDataSource = ac;
	}

	@Override
	public void setBindInfo(BindInfo info) {
		mBindInfo = info;
	}

	@Override
	public BindInfo getBindInfo() {
		return mBindInfo;
	}

	@Override
	public void setDataSource(IUMContextAccessor value) {
		mDataSource = value;
	}

	@Override
	public IUMContextAccessor getDataSource() {
		return mDataSource;
	}

	@Override
	public void setControl(View control) {
		mControl = control;
	}

	@Override
	public View getControl() {
		return mControl;
	}

	/**
	 * The bound field's value, "" when the context has none.
	 */
	@Override
	public Object getValue() {
		try {
			Object v = mDataSource.getValue(mBindInfo.getBindField());
			// Null becomes "" so callers can always call toString() on the result.
			return v == null ? "" : v;
		} catch (JSONException e) {
			return "";
		}
	}

	@Override
	public abstract void dataBinding();

	@Override
	public abstract void dataCollect(String value);

	@Override
	public void dataCollect() {
		dataCollect(getValue().toString());
	}

	@Override
	public boolean isAutoCollect() {
		return mAutoCollect;
	}

	@Override
	public void setAutoCollect(boolean auto) {
		mAutoCollect = auto;
	}

	/**
	 * A value was collected into the context: the window re-evaluates what reads it.
	 */
	protected void onDataChanged(Object value) {
		if (mControl != null && mControl.getContext() instanceof UMActivity) {
			((UMActivity) mControl.getContext()).onDataChanged(this);
		}
	}
}
