/*
 * Opens the platform date dialog on the moment read from the current text and writes the picked
 * date back as the edit's text.
 */
package com.galnovex.uap.um.control;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * An edit whose value is a date, "yyyy-MM-dd", picked with the platform's date picker. A bound
 * date-time value shows its date part (UMTextBinder).
 */
public class UMDateEdit extends UMPickerEdit {

	public UMDateEdit(Context context) {
		super(context);
	}

	@Override
	protected void showPicker(Calendar current) {
		new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// The dialog's month counts from 0; formatDate adds 1 and pads, so month 0 and day
				// 5 end in "-01-05".
				setPickedValue(formatDate(year, month, day));
			}
		}, current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH)).show();
	}
}
