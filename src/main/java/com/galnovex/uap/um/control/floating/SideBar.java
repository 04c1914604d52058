/*
 * Draws the shared letter array as equal cells that fill the view's height, and maps a touch's y
 * to a cell. dispatchTouchEvent keeps mChoose as the cell under the finger. It tells the listener
 * and shows the overlay only when that cell changes, and resets everything on lift or cancel.
 * onDraw paints the chosen letter blue from this state.
 */
package com.galnovex.uap.um.control.floating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter bar at the right edge of an A-Z list: the section letters one under another. Touching
 * or dragging over a letter tells the listener and shows the letter in the overlay text view until
 * the finger lifts.
 */
public class SideBar extends View {
	/** The section letters, shared by every bar; a list's "indexdatasource" replaces them. */
	public static String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	/** Told the letter under the finger each time it changes. */
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private OnTouchingLetterChangedListener mListener;
	private int mChoose = -1;
	private final Paint mPaint = new Paint();
	private TextView mTextDialog;

	public SideBar(Context context) {
		super(context);
		mPaint.setColor(Color.DKGRAY);
		mPaint.setTypeface(Typeface.DEFAULT_BOLD);
		mPaint.setAntiAlias(true);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	/** The overlay that shows the touched letter. */
	public void setTextView(TextView textDialog) {
		mTextDialog = textDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (letters.length == 0) {
			return;
		}
		// For example, a 540 px tall bar with 27 letters gives 20 px cells, a text size of 16
		// unless the width is narrower, and letter i's baseline at 20 i + 16.
		float cell = (float) getHeight() / letters.length;
		mPaint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < letters.length; i++) {
			mPaint.setColor(i == mChoose ? Color.BLUE : Color.DKGRAY);
			canvas.drawText(letters[i], getWidth() / 2f, cell * i + cell * 0.8f, mPaint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// The letter whose cell holds the finger, e.g. y 250 on a 270 px bar of 27 letters is the 26th.
		int c = (int) (event.getY() / getHeight() * letters.length);
		// Resetting mChoose means the next touch reports its letter even if it is the same letter
		// as before.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mChoose = -1;
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
		} else if (c != mChoose && c >= 0 && c < letters.length) {
			if (mListener != null) {
				mListener.onTouchingLetterChanged(letters[c]);
			}
			if (mTextDialog != null) {
				mTextDialog.setText(letters[c]);
				mTextDialog.setVisibility(View.VISIBLE);
			}
			mChoose = c;
		}
		invalidate();
		// Always claims the event, so the whole gesture stays with the bar.
		return true;
	}
}
