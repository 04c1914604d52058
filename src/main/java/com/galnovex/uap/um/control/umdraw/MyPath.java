/*
 * A pen step: the path records every point, and draw replays it with the given paint as a
 * round-capped stroke.
 */
package com.galnovex.uap.um.control.umdraw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * 画笔：一笔的路径，用画笔的颜色和粗细画成圆头的线。
 */
public class MyPath extends Action {
	Path path;
	Paint paint;
	private float lastX, lastY;

	public MyPath(float x, float y, Paint paint) {
		this.paint = paint;
		// Sets these on the caller's Paint itself, so its colour and width at replay are whatever
		// that object holds then.
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		path = new Path();
		path.moveTo(x, y);
		lastX = x;
		lastY = y;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawPath(path, paint);
	}

	@Override
	public void move(float mX, float mY, Canvas canvas) {
		path.lineTo(mX, mY);
		// Draws only the segment since the last point, e.g. (10,10) to (20,15), not the whole path
		// again.
		canvas.drawLine(lastX, lastY, mX, mY, paint);
		lastX = mX;
		lastY = mY;
	}
}
