/*
 * Applies one named text attribute to a TextView and reports whether it handled the name, so a
 * caller can try other handlers for names it returns false on. Attribute names match in any case.
 */
package com.galnovex.uap.um.base;

import android.graphics.Typeface;
import android.text.InputFilter;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The text attributes of a TextView: its text, typeface, alignment, hint and length limit.
 * Colours, sizes and layout stay with UMAttributeHelper.
 */
public class UMTextViewHelper {

	/**
	 * Returns true when the attribute is a text attribute and was applied.
	 */
	public static boolean setProperty(TextView control, String name, String value) {
		if (name.equalsIgnoreCase("value") || name.equalsIgnoreCase("text") || name.equalsIgnoreCase("content")) {
			control.setText(value);
		} else if (name.equalsIgnoreCase("placeholder")) {
			control.setHint(value);
		} else if (name.equalsIgnoreCase("maxlength")) {
			// This replaces any filters already on the view. The value must parse as an integer
			// after trimming, or parseInt throws NumberFormatException.
			control.setFilters(new InputFilter[] { new InputFilter.LengthFilter(Integer.parseInt(value.trim())) });
		} else if (name.equalsIgnoreCase("font-family")) {
			// Keeps the current style (bold, italic) while changing the family. A view without a
			// typeface gets NORMAL.
			control.setTypeface(getTypeface(value), control.getTypeface() == null ? Typeface.NORMAL : control.getTypeface().getStyle());
		} else if (name.equalsIgnoreCase("font-weight")) {
			// Only "bold" gives BOLD; any other value, such as "600", resets the style to NORMAL.
			control.setTypeface(control.getTypeface(), value.equalsIgnoreCase("bold") ? Typeface.BOLD : Typeface.NORMAL);
		} else if (name.equalsIgnoreCase("text-align")) {
			// Any value other than left or right, including "center" or an unknown word, centres
			// the text horizontally.
			int h = value.equalsIgnoreCase("left") ? Gravity.LEFT : value.equalsIgnoreCase("right") ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
			// The vertical bits are kept and only the horizontal part changes. Example:
			// CENTER_VERTICAL|LEFT with "right" becomes CENTER_VERTICAL|RIGHT.
			control.setGravity((control.getGravity() & Gravity.VERTICAL_GRAVITY_MASK) | h);
		} else {
			return false;
		}
		return true;
	}

	private static Typeface getTypeface(String family) {
		if (family.equalsIgnoreCase("serif"))
			return Typeface.SERIF;
		if (family.equalsIgnoreCase("sans"))
			return Typeface.SANS_SERIF;
		if (family.equalsIgnoreCase("monospace"))
			return Typeface.MONOSPACE;
		// An unknown family falls back to the default typeface instead of failing.
		return Typeface.DEFAULT;
	}
}
