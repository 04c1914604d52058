/*
 * An erase step: its path grows with each move, and replaying draws the whole path with a CLEAR
 * paint, which makes the covered pixels transparent on the canvas it draws to.
 */
package com.galnovex.uap.um.control.umdraw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * 橡皮：像画笔一样走一条路径，但把笔迹层擦成透明，下面的底图重新露出来。
 */
public class MyEraser extends Action {
	Path path;
	Paint paint;
	private float lastX, lastY;

	public MyEraser(float x, float y, Paint paint) {
		this.paint = paint;
		// These settings change the Paint the caller passed, not a copy, so that Paint clears
		// wherever else it is used too.
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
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
		// Only the new segment is drawn live, from the last point to this one; the full path is
		// kept for replay.
		canvas.drawLine(lastX, lastY, mX, mY, paint);
		lastX = mX;
		lastY = mY;
	}
}
