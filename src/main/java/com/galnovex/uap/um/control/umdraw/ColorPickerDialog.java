/*
 * Builds a dialog of colour swatches in code: the twelve COLORS are laid out four per row inside a
 * vertical layout, and a square gets a white border if it matches the initial colour. Tapping a
 * swatch reports its colour to the listener and dismisses the dialog; the dialog keeps no chosen
 * colour itself.
 */
package com.galnovex.uap.um.control.umdraw;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 选择画笔颜色的对话框：一格一种颜色，点一格就把它的颜色交给监听器并关闭。当前颜色的格子带白框。
 * 每个格子的 tag 是它的颜色。
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	private static final int[] COLORS = { Color.BLACK, Color.DKGRAY, Color.GRAY, Color.WHITE, Color.RED,
			0xFFFF8800, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, 0xFF8800FF, Color.MAGENTA };
	private static final int PER_ROW = 4;

	private final OnColorChangedListener mListener;
	private final int mInitialColor;

	public ColorPickerDialog(Context context, OnColorChangedListener listener, int initialColor) {
		super(context);
		mListener = listener;
		mInitialColor = initialColor;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("选择颜色");
		// 48 dp in pixels; at density 2.0 each swatch is 96 px square.
		int side = (int) (48 * getContext().getResources().getDisplayMetrics().density);
		LinearLayout rows = new LinearLayout(getContext());
		rows.setOrientation(LinearLayout.VERTICAL);
		LinearLayout row = null;
		for (int i = 0; i < COLORS.length; i++) {
			// A new row starts at indices 0, 4 and 8, so twelve colours fill three full rows and
			// row is never null when a swatch is added.
			if (i % PER_ROW == 0) {
				row = new LinearLayout(getContext());
				rows.addView(row);
			}
			final int color = COLORS[i];
			View swatch = new View(getContext());
			GradientDrawable bg = new GradientDrawable();
			bg.setColor(color);
			// Needs an exact ARGB match, alpha included; an initial colour not in COLORS marks no
			// swatch.
			if (color == mInitialColor) {
				bg.setStroke(4, Color.WHITE);
			}
			swatch.setBackground(bg);
			swatch.setTag(color);
			swatch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is called without a null check, before the dialog closes, so
					// one must be passed to the constructor.
					mListener.colorChanged(color);
					dismiss();
				}
			});
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(side, side);
			lp.setMargins(4, 4, 4, 4);
			row.addView(swatch, lp);
		}
		setContentView(rows);
	}
}
