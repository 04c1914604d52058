/*
 * Stand-in for AMap's 2014 2D map SDK (which is no longer served in this form): the points, colour and
 * width of a line to draw.
 */
package com.amap.api.maps2d.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PolylineOptions {
	private final List<LatLng> mPoints = new ArrayList<LatLng>();
	private int mColor = 0xFF000000;
	private float mWidth = 10;

	public PolylineOptions add(LatLng... points) {
		mPoints.addAll(Arrays.asList(points));
		return this;
	}

	public PolylineOptions color(int value) {
		mColor = value;
		return this;
	}

	public PolylineOptions width(float value) {
		mWidth = value;
		return this;
	}

	public List<LatLng> getPoints() {
		return mPoints;
	}

	public int getColor() {
		return mColor;
	}

	public float getWidth() {
		return mWidth;
	}
}
