/*
 * Draws a rounded, coloured label over a corner of another view. The constructor styles the text,
 * builds a rounded background and wraps the target in a new frame that takes the target's place
 * and layout, so the badge can sit above it in that frame. Position and margins are only stored by
 * their setters and take effect when show() is called, which also makes the badge visible; hide()
 * only hides it.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small text mark over a corner of a target control. The target is put into a frame of its own
 * size, in its place in its parent, and the badge into the same frame above it; the badge stays
 * hidden until show().
 */
public class UMBadgeView extends TextView {
	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;

	private static final int DEFAULT_BADGE_COLOR = Color.RED;

	private int badgePosition = POSITION_TOP_LEFT;
	private int leftMargin = 0;
	private int topMargin = 0;
	private int rightMargin = 0;
	private int bottomMargin = 0;
	private final GradientDrawable badgeBg = new GradientDrawable();

	public UMBadgeView(Context context, View target) {
		super(context);
		setTextColor(Color.WHITE);
		setTypeface(Typeface.DEFAULT_BOLD);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		setGravity(Gravity.CENTER);
		// 4dp of side padding; the corner radius below is twice that, which rounds the short ends
		// into a pill.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
				.getDisplayMetrics());
		setPadding(pad, 0, pad, 0);
		badgeBg.setCornerRadius(pad * 2);
		setBadgeBackgroundColor(DEFAULT_BADGE_COLOR);
		applyTo(target);
	}

	private void applyTo(View target) {
		// The target must already be in a ViewGroup parent.
		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		// The target leaves before the frame goes in at its index, so the frame takes exactly its
		// slot and its layout params, and the target then sits in the frame with default ones.
		parent.removeView(target);
		FrameLayout frame = new FrameLayout(getContext());
		parent.addView(frame, index, lp);
		frame.addView(target);
		setVisibility(View.GONE);
		frame.addView(this);
	}

	public void setBadgeBackgroundColor(int color) {
		badgeBg.setColor(color);
		// The same drawable is reused, so a colour change keeps the corner radius.
		setBackground(badgeBg);
	}

	/**
	 * 1 top left, 2 top right, 3 bottom left, 4 bottom right.
	 */
	public void setBadgePosition(int position) {
		badgePosition = position;
	}

	public void setLeftBadgeMargin(int margin) {
		leftMargin = margin;
	}

	public void setTopBadgeMargin(int margin) {
		topMargin = margin;
	}

	public void setRightBadgeMargin(int margin) {
		rightMargin = margin;
	}

	public void setBottomBadgeMargin(int margin) {
		bottomMargin = margin;
	}

	/**
	 * Places the badge in its corner with its margins and shows it.
	 */
	public void show() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		switch (badgePosition) {
		case POSITION_TOP_RIGHT:
			lp.gravity = Gravity.TOP | Gravity.RIGHT;
			break;
		case POSITION_BOTTOM_LEFT:
			lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
			break;
		case POSITION_BOTTOM_RIGHT:
			lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			break;
		// Any other value, the default included, puts the badge top left.
		default:
			lp.gravity = Gravity.TOP | Gravity.LEFT;
			break;
		}
		lp.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
		setLayoutParams(lp);
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
