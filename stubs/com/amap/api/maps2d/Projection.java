/*
 * Stand-in for AMap's 2014 2D map SDK (which is no longer served in this form): turns map points into
 * screen points and back, in Web Mercator around the camera's centre (256 px tiles, zoom z spans
 * 256 * 2^z px).
 */
package com.amap.api.maps2d;

import android.graphics.Point;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

public final class Projection {
	private final CameraPosition mCamera;
	private final int mWidth, mHeight;

	Projection(CameraPosition camera, int width, int height) {
		mCamera = camera;
		mWidth = width;
		mHeight = height;
	}

	private double worldSize() {
		return 256 * Math.pow(2, mCamera.zoom);
	}

	private double worldX(double lng) {
		return (lng + 180) / 360 * worldSize();
	}

	private double worldY(double lat) {
		double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
		return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * worldSize();
	}

	public Point toScreenLocation(LatLng p) {
		return new Point((int) Math.round(worldX(p.longitude) - worldX(mCamera.target.longitude) + mWidth / 2.0),
				(int) Math.round(worldY(p.latitude) - worldY(mCamera.target.latitude) + mHeight / 2.0));
	}

	public LatLng fromScreenLocation(Point p) {
		double x = p.x - mWidth / 2.0 + worldX(mCamera.target.longitude);
		double y = p.y - mHeight / 2.0 + worldY(mCamera.target.latitude);
		double lng = x / worldSize() * 360 - 180;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize()))));
		return new LatLng(lat, lng);
	}
}
