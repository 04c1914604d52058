/*
 * Redraws the whole overlay on each invalidate from the framing rectangle CameraManager gives for
 * the view's current width and height, so the frame follows size changes; setFrameText and
 * drawViewfinder only ask for that redraw.
 */
package com.galnovex.uap.um.control.zxingtwodcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import com.galnovex.uap.um.control.zxingtwodcode.camera.CameraManager;

/**
 * Drawn over the camera preview: the area outside the scan frame is dimmed, the frame has green
 * corners and the hint text stands under it.
 */
public final class ViewfinderView extends View {
	private static final int MASK_COLOR = 0x60000000;
	private static final int FRAME_COLOR = 0xFF00FF00;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String frameText = "";

	public ViewfinderView(Context context) {
		super(context);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				context.getResources().getDisplayMetrics()));
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setFrameText(String text) {
		// Null is stored as "" so onDraw never hands drawText a null string.
		frameText = text == null ? "" : text;
		invalidate();
	}

	public void drawViewfinder() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		Rect frame = CameraManager.getFramingRect(w, h);
		paint.setColor(MASK_COLOR);
		// The four dim bands do not overlap: top and bottom span the full width, the sides only
		// the frame's height.
		canvas.drawRect(0, 0, w, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, w, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, w, h, paint);
		paint.setColor(FRAME_COLOR);
		// Each corner is two bars, len long and t = 6 px thick; a 400 by 300 frame gives len 300 /
		// 8 = 37.
		int len = Math.min(frame.width(), frame.height()) / 8, t = 6;
		canvas.drawRect(frame.left, frame.top, frame.left + len, frame.top + t, paint);
		canvas.drawRect(frame.left, frame.top, frame.left + t, frame.top + len, paint);
		canvas.drawRect(frame.right - len, frame.top, frame.right, frame.top + t, paint);
		canvas.drawRect(frame.right - t, frame.top, frame.right, frame.top + len, paint);
		canvas.drawRect(frame.left, frame.bottom - t, frame.left + len, frame.bottom, paint);
		canvas.drawRect(frame.left, frame.bottom - len, frame.left + t, frame.bottom, paint);
		canvas.drawRect(frame.right - len, frame.bottom - t, frame.right, frame.bottom, paint);
		canvas.drawRect(frame.right - t, frame.bottom - len, frame.right, frame.bottom, paint);
		paint.setColor(0xFFFFFFFF);
		// Centred on the view, as the text align is CENTER, with its baseline two text sizes below
		// the frame.
		canvas.drawText(frameText, w / 2f, frame.bottom + paint.getTextSize() * 2, paint);
	}
}
