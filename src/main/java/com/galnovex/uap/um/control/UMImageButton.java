/*
 * Turns icon properties into fields and rebuilds the top compound drawable from them after every
 * property. They may therefore arrive in any order, and the latest values win. The selected state
 * carries both the toggle state and "checked". performClick flips it before the click is handled,
 * and isChecked reads it back.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.util.BitmapUtil;

/**
 * A button with an icon above its word. While pressed, or while checked as a toggle button, the
 * icon and the word show their pressed image and colour. "imagebuttontype=icon" shows the icon
 * alone.
 */
public class UMImageButton extends UMButton {
	private Bitmap mIcon = null;
	private Bitmap mPressedIcon = null;
	/**
	 * -1 means unset; updateIcon then uses the bitmap's own width or height.
	 */
	private int mIconWidth = -1;
	private int mIconHeight = -1;
	private boolean mToggle = false;
	private boolean mIconOnly = false;

	public UMImageButton(Context context) {
		super(context);
	}

	@Override
	public void setProperty(String name, String value) {
		if (name.equalsIgnoreCase("icon-background-image")) {
			mIcon = BitmapUtil.getBitmap(value, getContext());
		} else if (name.equalsIgnoreCase("icon-pressed-image")) {
			mPressedIcon = BitmapUtil.getBitmap(value, getContext());
		} else if (name.equalsIgnoreCase("icon-width")) {
			mIconWidth = UMAttributeHelper.getSize(value);
		} else if (name.equalsIgnoreCase("icon-height")) {
			mIconHeight = UMAttributeHelper.getSize(value, 1);
		} else if (name.equalsIgnoreCase("icon-text-spacing")) {
			setCompoundDrawablePadding(UMAttributeHelper.getSize(value));
		} else if (name.equalsIgnoreCase("istogglebutton")) {
			mToggle = value.equalsIgnoreCase("true");
		} else if (name.equalsIgnoreCase("checked")) {
			setSelected(value.equalsIgnoreCase("true"));
		} else if (name.equalsIgnoreCase("imagebuttontype")) {
			mIconOnly = value.equalsIgnoreCase("icon");
		}
		super.setProperty(name, value);
		// Runs after the superclass has handled the property, so a "text" property cannot bring
		// the word back while icon-only mode is on.
		if (mIconOnly) {
			setText("");
		}
		updateIcon();
	}

	@Override
	public boolean performClick() {
		if (mToggle) {
			// Flipped before super.performClick, so click handlers already see the new checked
			// state.
			setSelected(!isSelected());
		}
		return super.performClick();
	}

	public boolean isChecked() {
		return isSelected();
	}

	private void updateIcon() {
		// Without a normal icon nothing is drawn, even when a pressed icon is set.
		if (mIcon == null) {
			return;
		}
		Drawable normal = new BitmapDrawable(getResources(), mIcon);
		Drawable icon = normal;
		if (mPressedIcon != null) {
			StateListDrawable states = new StateListDrawable();
			Drawable pressed = new BitmapDrawable(getResources(), mPressedIcon);
			states.addState(new int[] { android.R.attr.state_pressed }, pressed);
			states.addState(new int[] { android.R.attr.state_selected }, pressed);
			// The empty state set matches every state, so it must come last; a state list uses the
			// first entry that matches.
			states.addState(new int[] {}, normal);
			icon = states;
		}
		// A size that is not positive falls back to the bitmap's own: an icon-width of 48 with no
		// height gives a box 48 wide and as tall as the bitmap.
		icon.setBounds(0, 0, mIconWidth > 0 ? mIconWidth : mIcon.getWidth(),
				mIconHeight > 0 ? mIconHeight : mIcon.getHeight());
		setCompoundDrawables(null, icon, null, null);
	}
}
