/*
 * Wraps a platform horizontal ProgressBar as a control. "value" and "max" go both to the bar and
 * to mControl. getProperty reads them back from the bar, not from mControl. Setting "value" also
 * pushes the given text to the binder when the binder auto-collects.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.widget.ProgressBar;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMProgressBarBinder;
import com.galnovex.uap.um.third.ThirdControl;

/**
 * A horizontal progress bar: "value" is the progress, "max" its end (100 unless set). A value set
 * as an attribute is collected into the bound field.
 */
public class UMProgressBar extends ProgressBar implements UMControl, IBindingAble {
	protected ThirdControl mControl = new ThirdControl(this);

	public UMProgressBar(Context context) {
		// The style attribute selects the horizontal bar; the plain ProgressBar constructor gives
		// the spinning style.
		super(context, null, android.R.attr.progressBarStyleHorizontal);
	}

	@Override
	public void setProperty(String name, String value) {
		if (name.equalsIgnoreCase("value")) {
			// ProgressBar clamps progress to 0..max, so "value" should come after "max": value 150
			// set before max 200 leaves progress at 100.
			setProgress(Integer.parseInt(value.trim()));
			IBinder binder = getBinder();
			if (binder != null && binder.isAutoCollect()) {
				// The binder gets the text as given, even when the bar clamped it.
				binder.dataCollect(value);
			}
		} else if (name.equalsIgnoreCase("max")) {
			setMax(Integer.parseInt(value.trim()));
		}
		mControl.setProperty(name, value);
	}

	@Override
	public void setProperty(UMAttributeSet params) {
		mControl.setProperty(params);
	}

	@Override
	public String getProperty(String name) {
		if (name.equalsIgnoreCase("value")) {
			// Reads the clamped progress, which may differ from the text last collected.
			return String.valueOf(getProgress());
		} else if (name.equalsIgnoreCase("max")) {
			return String.valueOf(getMax());
		}
		return mControl.getProperty(name);
	}

	@Override
	public String getAllProperty() {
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

	@Override
	public IBinder getBinder(boolean create) {
		return mControl.getBinder(this, UMProgressBarBinder.class, create);
	}

	@Override
	public IBinder getBinder() {
		return mControl.getBinder(this, UMProgressBarBinder.class);
	}

	@Override
	public void setBinder(IBinder binder) {
		mControl.setBinder(binder);
	}
}
