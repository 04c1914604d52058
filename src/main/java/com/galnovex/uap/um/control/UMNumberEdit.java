/*
 * Keeps a decimal text in a normal form by parsing it as BigDecimal and clamping it to min and
 * max. It then truncates to precision decimals and adds one unit, away from zero, when the first
 * dropped digit reaches roundvalue. setProperty applies format to "value", and onFocusChanged
 * applies it to typed text when focus leaves. Limits and precision set later do not reformat text
 * already shown, so they must come before value to apply to it.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;

import com.galnovex.uap.um.base.UMEditText;

import java.math.BigDecimal;

/**
 * A one-line edit for a number. "precision" is the count of decimals kept, "roundvalue" the digit
 * from which the first dropped decimal rounds up (5: half up), "min" and "max" bound the value.
 * A value set as a property, and the typed value when the edit loses focus, are brought into
 * that form: with precision 2, "1" shows as "1.00". Each change fires "oninput".
 */
public class UMNumberEdit extends UMEditText {
	private int mPrecision = 0;
	private int mRoundValue = 5;
	private BigDecimal mMin = null;
	private BigDecimal mMax = null;

	public UMNumberEdit(Context context) {
		super(context);
		setSingleLine(true);
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
				| InputType.TYPE_NUMBER_FLAG_SIGNED);
	}

	@Override
	public void setProperty(String name, String value) {
		if (name.equalsIgnoreCase("precision")) {
			mPrecision = Integer.parseInt(value.trim());
		} else if (name.equalsIgnoreCase("roundvalue")) {
			mRoundValue = Integer.parseInt(value.trim());
		} else if (name.equalsIgnoreCase("min")) {
			mMin = new BigDecimal(value.trim());
		} else if (name.equalsIgnoreCase("max")) {
			mMax = new BigDecimal(value.trim());
		} else if (name.equalsIgnoreCase("value")) {
			value = format(value);
		}
		super.setProperty(name, value);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		if (!focused) {
			String text = getText().toString();
			String value = format(text);
			if (!value.equals(text)) {
				// Replaced only when formatting changed it, so text already in form is not
				// rewritten.
				getText().replace(0, text.length(), value);
			}
		}
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	/**
	 * The number in the edit's form; text that is no number stays as it is.
	 */
	private String format(String text) {
		BigDecimal v;
		try {
			v = new BigDecimal(text.trim());
		} catch (NumberFormatException e) {
			// Text that does not parse, such as "abc" or "", is returned unchanged.
			return text;
		}
		if (mMin != null && v.compareTo(mMin) < 0) {
			v = mMin;
		}
		if (mMax != null && v.compareTo(mMax) > 0) {
			v = mMax;
		}
		// ROUND_DOWN cuts toward zero: 1.256 and -1.256 at precision 2 give 1.25 and -1.25.
		BigDecimal kept = v.setScale(mPrecision, BigDecimal.ROUND_DOWN);
		// Moves the remainder so the first dropped decimal becomes the units digit: for 1.256 at
		// precision 2, 0.006 becomes 6.
		int dropped = v.subtract(kept).abs().movePointRight(mPrecision + 1).intValue();
		// A roundvalue of 0 or less turns rounding off and leaves plain truncation.
		if (mRoundValue > 0 && dropped >= mRoundValue) {
			// Adds one unit in the last kept place, signed like v, so 1.25 becomes 1.26 and -1.25
			// becomes -1.26.
			kept = kept.add(BigDecimal.ONE.movePointLeft(mPrecision).multiply(BigDecimal.valueOf(v.signum())));
		}
		return kept.toPlainString();
	}
}
