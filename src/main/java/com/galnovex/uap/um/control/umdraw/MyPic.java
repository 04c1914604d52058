/*
 * A stamp step: each finger point adds one stamp position, drawn at once and kept in coordinates
 * for replay.
 */
package com.galnovex.uap.um.control.umdraw;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * 图案笔：手指走过的地方盖上图案，每处一次，图案以手指所在点为中心。
 */
public class MyPic extends Action {
	Bitmap bm;
	List<PicCoordinate> coordinates = new ArrayList<PicCoordinate>();

	public MyPic(Bitmap bm, float x, float y, Canvas canvas) {
		this.bm = bm;
		// The first point is stamped during construction, so the step is never empty.
		move(x, y, canvas);
	}

	@Override
	public void draw(Canvas canvas) {
		for (PicCoordinate p : coordinates) {
			canvas.drawBitmap(bm, p.x, p.y, null);
		}
	}

	@Override
	public void move(float mX, float mY, Canvas canvas) {
		// Centres the bitmap on the finger: a 40×30 bitmap at (100,100) gets its corner at
		// (80,85).
		PicCoordinate p = new PicCoordinate(mX - bm.getWidth() / 2f, mY - bm.getHeight() / 2f);
		coordinates.add(p);
		canvas.drawBitmap(bm, p.x, p.y, null);
	}
}
