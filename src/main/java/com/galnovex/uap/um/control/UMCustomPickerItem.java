/*
 * Lets the user turn through a list of strings and keeps the chosen one in step with a bound
 * field. setData fills mItems and the picker's range together, so wheel index i is always
 * mItems[i]. select maps a string to an index, and getSelectedItem maps the index back to a
 * string. Turning the wheel reaches onValueChange, which pushes the item to the binder when it
 * auto-collects and then fires onchange. All other property, event and binder work is handed to
 * mControl.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.widget.NumberPicker;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMCustomPickerItemBinder;
import com.galnovex.uap.um.third.ThirdControl;

import org.json.JSONArray;

/**
 * One wheel of a picker. Its items come from the JSON array held in the context under the key
 * named by "datasource"; the bound field holds the chosen item. Turning the wheel collects the new
 * item and fires onchange.
 */
public class UMCustomPickerItem extends NumberPicker implements UMControl, IBindingAble,
		NumberPicker.OnValueChangeListener {
	/**
	 * Holds the properties, events and binder for this control; every UMControl method ends here.
	 */
	protected ThirdControl mControl = new ThirdControl(this);
	private String mDatasource = null;
	/**
	 * Never null; it starts empty so getSelectedItem and select work before setData runs.
	 */
	private String[] mItems = new String[0];

	public UMCustomPickerItem(Context context) {
		super(context);
		setOnValueChangedListener(this);
	}

	public String getDatasource() {
		return mDatasource;
	}

	/**
	 * Shows the array's items as text and turns to the one equal to value, or the first.
	 */
	public void setData(JSONArray array, String value) {
		String[] items = new String[array.length()];
		for (int i = 0; i < items.length; i++) {
			// optString turns each element into text, so a number 3 in the array shows as "3".
			items[i] = array.optString(i);
		}
		// The displayed values must fit the range at every step, so they go before the range
		// changes and come back after.
		setDisplayedValues(null);
		setMinValue(0);
		// With no items the range is 0..0 rather than 0..-1, because NumberPicker refuses a
		// negative maximum.
		setMaxValue(Math.max(items.length - 1, 0));
		setDisplayedValues(items.length == 0 ? null : items);
		mItems = items;
		select(value);
	}

	private void select(String value) {
		// The first equal item wins when the array has duplicates, and a value that matches none,
		// or null, turns the wheel to 0: with items a, b, a the value "a" selects 0 and "c" also
		// selects 0.
		for (int i = 0; i < mItems.length; i++) {
			if (mItems[i].equals(value)) {
				setValue(i);
				return;
			}
		}
		setValue(0);
	}

	/**
	 * The chosen item, "" while there are none.
	 */
	public String getSelectedItem() {
		// getValue stays in 0..length-1 because setData sets the range from the same array it
		// stores.
		return mItems.length == 0 ? "" : mItems[getValue()];
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		IBinder binder = getBinder();
		// Collection comes before onchange, so the bound field already holds the new item when
		// onchange handlers run.
		if (binder != null && binder.isAutoCollect()) {
			binder.dataCollect(getSelectedItem());
		}
		mControl.onEvent("onchange", this, null);
	}

	@Override
	public void setProperty(String name, String value) {
		if (name.equalsIgnoreCase("datasource")) {
			mDatasource = value;
		} else if (name.equalsIgnoreCase("value")) {
			// Picks among the items already set; before setData there are none, so it can only go
			// to index 0.
			select(value);
		}
		// Every property, datasource and value included, is also stored in mControl.
		mControl.setProperty(name, value);
	}

	@Override
	public void setProperty(UMAttributeSet params) {
		mControl.setProperty(params);
	}

	@Override
	public String getProperty(String name) {
		if (name.equalsIgnoreCase("value")) {
			return getSelectedItem();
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
		return mControl.getBinder(this, UMCustomPickerItemBinder.class, create);
	}

	@Override
	public IBinder getBinder() {
		return mControl.getBinder(this, UMCustomPickerItemBinder.class);
	}

	@Override
	public void setBinder(IBinder binder) {
		mControl.setBinder(binder);
	}
}
