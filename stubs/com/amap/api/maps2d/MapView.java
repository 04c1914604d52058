/*
 * Stand-in for AMap's 2014 2D map SDK (which is no longer served in this form): the view that renders
 * the map. It draws a plain ground with its lines, its markers (the resource image, or a pin in the
 * marker's hue) and the device's location, and turns a tap into a marker or map click.
 */
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.Polyline;

import java.util.List;

public class MapView extends View {
	private final AMap mMap = new AMap(this);
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		super(context);
	}

	public AMap getMap() {
		return mMap;
	}

	public void onCreate(Bundle savedState) {
	}

	public void onResume() {
		invalidate();
	}

	public void onPause() {
	}

	public void onDestroy() {
		mMap.setMyLocationEnabled(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			mMap.onTap((int) event.getX(), (int) event.getY());
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFF2EFE9);
		Projection pr = mMap.getProjection();
		mPaint.setStyle(Paint.Style.STROKE);
		for (Polyline line : mMap.getPolylines()) {
			mPaint.setColor(line.getColor());
			mPaint.setStrokeWidth(line.getWidth());
			List<LatLng> pts = line.getPoints();
			for (int i = 0; i + 1 < pts.size(); i++) {
				Point a = pr.toScreenLocation(pts.get(i)), b = pr.toScreenLocation(pts.get(i + 1));
				canvas.drawLine(a.x, a.y, b.x, b.y, mPaint);
			}
		}
		mPaint.setStyle(Paint.Style.FILL);
		for (Marker m : mMap.getMapScreenMarkers()) {
			if (m.isVisible() && m.getPosition() != null) {
				drawIcon(canvas, m.getIcon(), pr.toScreenLocation(m.getPosition()), m.getAnchorU(), m.getAnchorV());
			}
		}
		Location me = mMap.getMyLocation();
		if (me != null) {
			drawIcon(canvas, mMap.getMyLocationStyle().getMyLocationIcon(),
					pr.toScreenLocation(new LatLng(me.getLatitude(), me.getLongitude())), 0.5f, 0.5f);
		}
	}

	private void drawIcon(Canvas canvas, BitmapDescriptor icon, Point p, float u, float v) {
		Bitmap bm = icon.getResId() > 0 ? BitmapFactory.decodeResource(getResources(), icon.getResId()) : null;
		if (bm != null) {
			canvas.drawBitmap(bm, p.x - bm.getWidth() * u, p.y - bm.getHeight() * v, mPaint);
		} else {
			mPaint.setColor(Color.HSVToColor(new float[] { icon.getHue(), 1f, 1f }));
			canvas.drawCircle(p.x, p.y - 12 * (v - 0.5f) * 2, 10, mPaint);
		}
	}
}
