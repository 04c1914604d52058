/*
 * A UMEditText set up once, in its constructor, to wrap lines, accept line breaks and align its
 * text to the top left.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;

import com.galnovex.uap.um.base.UMEditText;

/**
 * A multi-line edit: its text wraps and grows downward from the top-left corner, so an unset
 * "valign" means top here (UMAttributeHelper), not centred as in a one-line edit.
 */
public class UMTextArea extends UMEditText {

	public UMTextArea(Context context) {
		super(context);
		setMultiLine();
	}

	private void setMultiLine() {
		setSingleLine(false);
		// Passing false lets long lines wrap instead of scrolling sideways.
		setHorizontallyScrolling(false);
		setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		setGravity(Gravity.TOP | Gravity.LEFT);
	}
}
