/*
 * A single-line, borderless text box that handles the "value", "disabled", "maxlength",
 * "readonly", "placeholder" and "font-weight" properties itself and passes every other property to
 * the superclass. Setting "value" can cut the text to a weighted length, where chars 1 to 126
 * count one and all other chars count two. After the text is set, the cursor moves to its end.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Rect;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEditText;

public class UMTextbox extends UMEditText implements UMControl{

	/**
	 * Weighted limit for "value". The value -1 turns the cut off, and any value of zero or more
	 * turns it on.
	 */
	private int maxWeightedLength = -1;
	private String hint = "";
	private String TAG="UMTextbox";

	public UMTextbox(Context context) {
		super(context);
		init();
		setBackground(null);
	}
	
	   public UMTextbox(Context context, AttributeSet attrs){
		    super(context, attrs);
		   }
		    
		    public UMTextbox(Context context, AttributeSet attrs, int defStyle){
		        super(context, attrs, defStyle);
		    }

		    @Override
		    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		        super.onFocusChanged(focused, direction, previouslyFocusedRect);
		        if (TextUtils.isEmpty(hint)) {
		        }
		    }
	/**
	 * Weighs a sequence char by char: codes 1 to 126 add one, and code 0 or 127 upward add two, so
	 * "a中" weighs 3. The double sum only ever holds whole numbers, so the rounding changes
	 * nothing.
	 */
	private long calculateLength(CharSequence c) {//计算字符串长度
		double len = 0;
		for (int i = 0; i < c.length(); i++) {
			int ch = c.charAt(i);
			if (ch > 0 && ch < 127) {
				len += 1;
			} else {
				len += 2;
			}
		}
		return Math.round(len);
	}

	@Override
	public void init() {
		super.init();
		setPadding(0, 0, 0, 0);
		if (getBackground() != null) {
			getBackground().setAlpha(0);
		}
		setBackground(null);
		setSingleLine(true);
		setTextColor(defaultColor);
		//设置edittext失去焦点
		if (getParent() != null) {
			View v = (View) getParent();
			v.setFocusable(true);
			v.setFocusableInTouchMode(true);
		}

	}
	

	
	
	@Override
	public void setup() {
		super.setup();
	}

	@Override
	public void setProperty(String name, String value) {

		if (name.equals("value")) {
			if (maxWeightedLength >= 0) {
				// Cuts the value at the maxWeightedLength weighted limit. The loop cannot run past the end
				// because the whole value weighs more than the limit.
				if (calculateLength(value) > maxWeightedLength) {// 判断是否大于
					double len = 0;
					int i = 0;
					while (len < maxWeightedLength) {
						int ch = value.charAt(i);
						if (ch > 0 && ch < 127) {
							len += 1;
						} else {
							len += 2;
						}
						i++;
					}
					// A two-weight char that crosses the limit leaves len one over it, and that
					// char is dropped. With limit 3, "ab中文" reaches 4 after 中 with i at 3, so i
					// drops back to 2 and "ab" is kept.
					if(len == maxWeightedLength+1){
						i--;
					}
					setText(value.substring(0, i));
				} else {
					setText(value);
				}
			} else {
				setText(value);
			}
			// Moves the cursor to the end of the new text when the editable text supports spans.
			CharSequence text = getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}

		} else if (name.equals("disabled")) {
			// Only the exact word "disabled" disables the box; any other value enables it.
			// "readonly" works the same way with "true", ignoring case.
			if (value.equals("disabled")) {
				setEnabled(false);
			} else {
				setEnabled(true);
			}
		} else if (name.equals("maxlength")) {
			// Integer.parseInt throws NumberFormatException on a value that is not a number.
			setMaxLength(Integer.parseInt(value));
		} else if (name.equals("readonly")) {
			if (value.equalsIgnoreCase("true")) {
				setEnabled(false);
			} else {
				setEnabled(true);
			}
		} else if (name.equalsIgnoreCase("placeholder")) {
			hint = value;
			setHint(value);
		} else if(name.equalsIgnoreCase("font-weight")){
			// Only "bold" changes the paint. Other weights leave fake bold as it was, so nothing
			// here clears it.
			if(value.equalsIgnoreCase("bold")){
				getPaint().setFakeBoldText(true);
			}
			
		} else {
			super.setProperty(name, value);
		}
	}

	@Override
	public void setProperty(UMAttributeSet params) {
		super.setProperty(params);
	}

	@Override
	public void setEvent(String eventName, OnEventListener listener) {
		super.setEvent(eventName, listener);
	}

	@Override
	public String getProperty(String name) {
		return super.getProperty(name);
	}

}
