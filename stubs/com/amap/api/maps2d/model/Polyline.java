/*
 * Stand-in for AMap's 2014 2D map SDK (which is no longer served in this form): a line drawn on the
 * map.
 */
package com.amap.api.maps2d.model;

import java.util.List;

public final class Polyline {
	private final PolylineOptions mOptions;

	public Polyline(PolylineOptions options) {
		mOptions = options;
	}

	public List<LatLng> getPoints() {
		return mOptions.getPoints();
	}

	public int getColor() {
		return mOptions.getColor();
	}

	public float getWidth() {
		return mOptions.getWidth();
	}
}
