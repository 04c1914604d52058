/*
 * Lets the user pick a time of day in a 24-hour platform dialog, seeded with the hour and minute
 * read from the current text, and writes the pick back as the edit's text.
 */
package com.galnovex.uap.um.control;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * An edit whose value is a time of day, "HH:mm", picked with the platform's time picker. A bound
 * date-time value shows its time part (UMTextBinder).
 */
public class UMTimeEdit extends UMPickerEdit {

	public UMTimeEdit(Context context) {
		super(context);
	}

	@Override
	protected void showPicker(Calendar current) {
		new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hour, int minute) {
				// formatTime pads both parts: hour 7, minute 5 gives "07:05".
				setPickedValue(formatTime(hour, minute));
			}
		}, current.get(Calendar.HOUR_OF_DAY), current.get(Calendar.MINUTE), true).show();
	}
}
