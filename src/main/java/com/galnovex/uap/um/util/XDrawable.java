/*
 * A Drawable that paints a control's background in layers. First comes one fill, picked in the
 * order gradient, bitmap, solid colour. Then comes an optional rounded border of broder_width, and
 * finally up to four separate side bars. The setters only store values and do not call
 * invalidateSelf.
 */
package com.galnovex.uap.um.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * A control's background: a colour, a gradient or an image, with rounded corners and a border
 * whose sides can each have their own width and colour.
 */
public class XDrawable extends Drawable {
	/**
	 * 0 is fully transparent and means no solid fill.
	 */
	private int backgroundColor = 0;
	private Bitmap backgroundBitmap = null;
	private GradientDrawable gradientDrawable = null;
	private float radius = 0;
	private int broder_width = 0;
	private int broder_color = 0;
	/**
	 * -1 means the side is not drawn, since side() draws only widths above zero.
	 */
	private int top_width = -1, bottom_width = -1, left_width = -1, right_width = -1;
	/**
	 * A null side colour falls back to broder_color.
	 */
	private Integer top_color, bottom_color, left_color, right_color;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Setting a colour clears the bitmap and the gradient, because draw prefers those over the
	 * colour. No other setter clears anything.
	 */
	public void setBackgroundColor(int color) {
		backgroundColor = color;
		backgroundBitmap = null;
		gradientDrawable = null;
	}

	public void setBackgroundBitmap(Bitmap bitmap) {
		backgroundBitmap = bitmap;
	}

	public void setGradientDrawable(GradientDrawable drawable) {
		gradientDrawable = drawable;
	}

	public void setRadius(float value) {
		radius = value;
	}

	public void setBroder_width(int value) {
		broder_width = value;
	}

	public void setBroder_color(int value) {
		broder_color = value;
	}

	public void setTop_width(int value) {
		top_width = value;
	}

	public void setBottom_width(int value) {
		bottom_width = value;
	}

	public void setLeft_width(int value) {
		left_width = value;
	}

	public void setRight_width(int value) {
		right_width = value;
	}

	public void setTop_color(int value) {
		top_color = value;
	}

	public void setBottom_color(int value) {
		bottom_color = value;
	}

	public void setLeft_color(int value) {
		left_color = value;
	}

	public void setRight_color(int value) {
		right_color = value;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect b = getBounds();
		RectF rf = new RectF(b);
		paint.setStyle(Paint.Style.FILL);
		// Only one fill is drawn: a gradient wins over a bitmap, and a bitmap wins over the
		// colour.
		if (gradientDrawable != null) {
			gradientDrawable.setBounds(b);
			gradientDrawable.setCornerRadius(radius);
			gradientDrawable.draw(canvas);
		} else if (backgroundBitmap != null) {
			// The bitmap is stretched to the bounds and is not clipped to the radius.
			canvas.drawBitmap(backgroundBitmap, null, b, paint);
		} else if (backgroundColor != 0) {
			paint.setColor(backgroundColor);
			canvas.drawRoundRect(rf, radius, radius, paint);
		}
		if (broder_width > 0) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(broder_width);
			paint.setColor(broder_color);
			// A stroke is centred on its path, so insetting by half the width keeps it inside the
			// bounds: width 4 on 0..100 strokes the rect 2..98 and covers 0..100.
			float h = broder_width / 2f;
			canvas.drawRoundRect(new RectF(b.left + h, b.top + h, b.right - h, b.bottom - h), radius, radius, paint);
		}
		// Reset to FILL because the border step may have left the paint in STROKE.
		paint.setStyle(Paint.Style.FILL);
		// Side bars are filled rects drawn over the border. For example, a top_width of 3 fills
		// from b.top to b.top + 3 across the full width.
		side(canvas, top_width, top_color, b.left, b.top, b.right, b.top + top_width);
		side(canvas, bottom_width, bottom_color, b.left, b.bottom - bottom_width, b.right, b.bottom);
		side(canvas, left_width, left_color, b.left, b.top, b.left + left_width, b.bottom);
		side(canvas, right_width, right_color, b.right - right_width, b.top, b.right, b.bottom);
	}

	/** A side with its own width draws in its own colour, else in the border colour. */
	private void side(Canvas canvas, int width, Integer color, float l, float t, float r, float bt) {
		if (width > 0) {
			paint.setColor(color != null ? color : broder_color);
			canvas.drawRect(l, t, r, bt, paint);
		}
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		// Always TRANSLUCENT, since corners and colours may leave pixels transparent.
		return PixelFormat.TRANSLUCENT;
	}
}
