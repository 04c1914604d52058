/*
 * A one-shot picture step: draw paints the bitmap through matrix m with no paint, and moving the
 * finger changes nothing.
 */
package com.galnovex.uap.um.control.umdraw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * 放在画板上的一张图片，按矩阵 m 放置，一次画成。
 */
public class MyMinPic extends Action {
	Matrix m;
	Bitmap bm;

	public MyMinPic(Matrix m, Bitmap bm) {
		this.m = m;
		this.bm = bm;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawBitmap(bm, m, null);
	}

	@Override
	public void move(float mX, float mY, Canvas canvas) {
	}
}
