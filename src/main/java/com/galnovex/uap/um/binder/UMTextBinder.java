/*
 * Moves text between a bound data field and a text-showing control in both directions. dataBinding
 * writes the bound value into the control, choosing how by control type. dataCollect reads the
 * control's text, stores it in the data source under the bind field and then calls onDataChanged.
 */
package com.galnovex.uap.um.binder;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.galnovex.uap.um.base.UMEditText;
import com.galnovex.uap.um.control.UMDateEdit;
import com.galnovex.uap.um.control.UMDateTimeEdit;
import com.galnovex.uap.um.control.UMTimeEdit;
import com.galnovex.uap.um.core.IUMContextAccessor;

public class UMTextBinder extends UMBinder {

	public UMTextBinder(IUMContextAccessor ac) {
		super(ac);
	}

	@Override
	public void dataBinding() {

		View v = getControl();
		String value = getValue().toString();
		if (v instanceof TextView) {
			TextView tv = (TextView) v;
			// When the control already shows the same text, nothing is written.
			if (!tv.getText().toString().equals(value)) {
				if (v instanceof UMDateEdit) {
					// A value containing a space keeps only the part before the first space as the
					// date.
					String[] dateStr = value.split(" ");
					String date = dateStr[0];
					((UMDateEdit) v).setProperty("value", date);
				} else if (v instanceof UMDateTimeEdit) {
					if (!TextUtils.isEmpty(value))
						((UMDateTimeEdit) v).setProperty("value", value);
				} else if (v instanceof UMTimeEdit) {
					if (!TextUtils.isEmpty(value)) {
						String[] timeStr = value.split(" ");
						String time = null;
						// For "d t" the part after the first space is used; with no space the
						// whole value is taken as the time.
						if (timeStr.length > 1) {
							time = timeStr[1];
						} else {
							time = timeStr[0];
						}
						((UMTimeEdit) v).setProperty("value", time);
					}
				} else if (v instanceof UMEditText) {
					UMEditText edit = (UMEditText) v;
					// The edit's watch is switched off only for the duration of setText and then
					// turned back on.
					edit.setOpenWatch(false);
					edit.setText(value);
					edit.setOpenWatch(true);
				} else {
					// Auto-collect is disabled around setText and then restored to whatever it was
					// before.
					boolean isAuto = isAutoCollect();
					setAutoCollect(false);
					tv.setText(value);
					setAutoCollect(isAuto);
				}
			}
		}
	}

	@Override
	public void dataCollect() {
		View v = getControl();
		if (v instanceof TextView) {
			dataCollect(((TextView) v).getText().toString());
		}
	}

	@Override
	public void dataCollect(String value) {
		// Any failure in reading the field or storing the value is logged and swallowed, and
		// onDataChanged is then skipped.
		try {
			String field = getBindInfo().getBindField().toString();
			Log.d("UMTextBinder", value + " --> " + field);
			getDataSource().setValue(field, value);
			onDataChanged(value);
		} catch (Exception e) {
			Log.w("UMTextBinder", e);
		}
	}
}
