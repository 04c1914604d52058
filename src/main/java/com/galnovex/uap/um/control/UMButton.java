/*
 * Makes a text view act as a centred, clickable button whose text colour can change while it is
 * pressed or selected.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.util.AttributeSet;
import android.content.res.ColorStateList;
import android.view.Gravity;

import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.common.Common;

/**
 * A button: text that is clicked. "font-pressed-color" colours the text while pressed.
 */
public class UMButton extends UMTextView {
	/**
	 * Opaque black until a "color" property sets it.
	 */
	private int mColor = 0xFF000000;
	private Integer mPressedColor = null;

	public UMButton(Context context) {
		super(context);
		setClickable(true);
		setGravity(Gravity.CENTER);
	}

	@Override
	public void setProperty(String name, String value) {
		// The superclass sees every property first; the text colour set below is applied after it.
		super.setProperty(name, value);
		if (name.equalsIgnoreCase("color")) {
			mColor = UMAttributeHelper.getColor(value);
			updateTextColor();
		} else if (name.equalsIgnoreCase("font-pressed-color")) {
			mPressedColor = UMAttributeHelper.getColor(value);
			updateTextColor();
		}
	}

	protected void updateTextColor() {
		if (mPressedColor == null) {
			setTextColor(mColor);
		} else {
			// States are matched in order: pressed, then selected, both with the pressed colour;
			// the empty set matches any other state and uses mColor.
			setTextColor(new ColorStateList(new int[][] { { android.R.attr.state_pressed },
					{ android.R.attr.state_selected }, {} }, new int[] { mPressedColor, mPressedColor, mColor }));
		}
	}

	public UMButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setGravity(Gravity.CENTER);
	}

	public UMButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setClickable(true);
		setGravity(Gravity.CENTER);
	}

	/**
	 * Puts back the background the button's attributes gave it ("background-image", else
	 * "background"), or none.
	 */
	public void resetBackground() {
		String image = mControl.getAttributes().get("background-image");
		String color = mControl.getAttributes().get("background");
		// The image wins when both are given.
		if (!Common.isEmpty(image)) {
			UMAttributeHelper.setProperty(this, "background-image", image);
		} else if (!Common.isEmpty(color)) {
			UMAttributeHelper.setProperty(this, "background", color);
		} else {
			setBackground(null);
		}
	}

	/**
	 * Enables or disables the button, clicks with it.
	 */
	public void setUMButtonEnable(boolean enable) {
		setEnabled(enable);
		// Clickability follows too, since the constructors make every button clickable.
		setClickable(enable);
	}
}
