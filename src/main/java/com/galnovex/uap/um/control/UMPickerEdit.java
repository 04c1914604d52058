/*
 * Shared base for the picker edits. On a click, performClick parses the current text with
 * toCalendar and hands the resulting moment to the subclass's showPicker. The subclass's listener
 * formats the pick with formatDate or formatTime and writes it through setPickedValue.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.text.Editable;

import com.galnovex.uap.um.base.UMEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The common part of the date and time edits: the value is not typed but picked with the
 * platform's picker dialog, which opens when the edit is clicked (after the control's own onclick
 * handler, if any). A picked value goes in as input does, so the bound field collects it and
 * "oninput" fires; a value set as a property or by binding is only shown and collected.
 */
abstract class UMPickerEdit extends UMEditText {

	UMPickerEdit(Context context) {
		super(context);
		// Not focusable, so a tap never opens a keyboard or places a cursor; the tap reaches
		// performClick instead.
		setFocusable(false);
		setFocusableInTouchMode(false);
		setClickable(true);
		setCursorVisible(false);
	}

	@Override
	public boolean performClick() {
		boolean handled = super.performClick();
		// A disabled edit still runs the click handling above but opens no picker.
		if (isEnabled()) {
			showPicker(toCalendar(getText().toString()));
		}
		return handled;
	}

	/**
	 * Opens the picker on the given moment; the picker ends in {@link #setPickedValue(String)}.
	 */
	protected abstract void showPicker(Calendar current);

	protected void setPickedValue(String value) {
		Editable text = getText();
		text.replace(0, text.length(), value);
	}

	/**
	 * The moment the text names: its numbers read as year, month, day[, hour, minute], or as
	 * hour, minute when the text has no date ("08:30"); now for what it does not name.
	 */
	static Calendar toCalendar(String text) {
		Calendar c = Calendar.getInstance();
		List<Integer> n = new ArrayList<Integer>();
		// Every run of digits is one number: "08:30" gives 8 and 30.
		for (String s : text.split("[^0-9]+")) {
			if (s.length() > 0) {
				n.add(Integer.parseInt(s));
			}
		}
		int time = 0;
		// A '-' or '/' means the text starts with a date; with fewer than three numbers nothing is
		// read and now is returned.
		if (text.indexOf('-') >= 0 || text.indexOf('/') >= 0) {
			if (n.size() < 3) {
				return c;
			}
			// Calendar months count from 0, so the second number is lowered by one.
			c.set(n.get(0), n.get(1) - 1, n.get(2));
			time = 3;
		}
		// After a date, the fourth and fifth numbers are hour and minute when present; seconds and
		// milliseconds stay those of now.
		if (n.size() >= time + 2) {
			c.set(Calendar.HOUR_OF_DAY, n.get(time));
			c.set(Calendar.MINUTE, n.get(time + 1));
		}
		return c;
	}

	static String formatDate(int year, int month, int day) {
		// Locale.US keeps ASCII digits whatever the device locale; month + 1 undoes the picker's
		// 0-based month.
		return String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
	}

	static String formatTime(int hour, int minute) {
		return String.format(Locale.US, "%02d:%02d", hour, minute);
	}
}
