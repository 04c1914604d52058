/*
 * A small view that draws one filled circle showing the pen's width and colour; each setter stores
 * its value and invalidates, so the next onDraw shows it.
 */
package com.galnovex.uap.um.control.umdraw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 笔的预览：居中画一个圆点，直径是笔的粗细，颜色是笔的颜色。
 */
public class PenSizeView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Starts at 10, with red paint, until the setters are called.
	 */
	private int size = 10;

	public PenSizeView(Context context) {
		super(context);
		paint.setColor(0xffff0000);
	}

	public PenSizeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xffff0000);
	}

	public void setPaintSize(int size) {
		this.size = size;
		invalidate();
	}

	public void setPaintColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The radius is half the size, so size 10 gives a radius of 5 centred in the view.
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f, paint);
	}
}
