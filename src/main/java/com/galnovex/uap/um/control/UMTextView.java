/*
 * Makes a plain TextView a control by handing all property, event, lifecycle and binder calls to
 * mControl, with UMTextBinder as its binder class. Subclasses such as UMLabel handle their own
 * properties first and then call this setProperty, so mControl still stores them.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMTextBinder;
import com.galnovex.uap.um.third.ThirdControl;

/**
 * A text control; its bound field shows as its text.
 */
public class UMTextView extends TextView implements UMControl, IBindingAble {
	/**
	 * Created with the view, so it is ready before the first property arrives.
	 */
	protected ThirdControl mControl = new ThirdControl(this);

	public UMTextView(Context context) {
		super(context);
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
		// mControl looks up or makes the binder for this view, with UMTextBinder as its class.
		return mControl.getBinder(this, UMTextBinder.class, create);
	}

	@Override
	public IBinder getBinder() {
		return mControl.getBinder(this, UMTextBinder.class);
	}

	@Override
	public void setBinder(IBinder binder) {
		mControl.setBinder(binder);
	}

	/**
	 * Lets the view be built from layout XML; like the one-argument constructor, these only call
	 * the superclass.
	 */
	public UMTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UMTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
