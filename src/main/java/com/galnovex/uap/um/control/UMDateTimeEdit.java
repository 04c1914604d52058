/*
 * Chains two platform dialogs, a date and then a time, both seeded from the moment read from the
 * current text, and joins the two picks into one text value.
 */
package com.galnovex.uap.um.control;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * An edit whose value is a date and a time, "yyyy-MM-dd HH:mm": the platform's date picker, then
 * its time picker. The value is set once both are picked.
 */
public class UMDateTimeEdit extends UMPickerEdit {

	public UMDateTimeEdit(Context context) {
		super(context);
	}

	@Override
	protected void showPicker(final Calendar current) {
		new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// The date is formatted now and held for the time listener, so cancelling the time
				// dialog leaves the text unchanged.
				final String date = formatDate(year, month, day);
				// true makes the time dialog 24-hour, matching the two-digit hour that formatTime
				// writes.
				new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hour, int minute) {
						// The single space between the parts lets a later click read year, month,
						// day, hour and minute back through toCalendar.
						setPickedValue(date + " " + formatTime(hour, minute));
					}
				}, current.get(Calendar.HOUR_OF_DAY), current.get(Calendar.MINUTE), true).show();
			}
		}, current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH)).show();
	}
}
