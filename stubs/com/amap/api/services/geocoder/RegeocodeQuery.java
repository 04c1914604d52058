/*
 * Stand-in for AMap's 2014 search SDK (which is no longer served in this form): a point to name, with
 * the radius (metres) to look in and its coordinate system.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
	private final LatLonPoint mPoint;
	private final float mRadius;
	private final String mLatLonType;

	public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
		mPoint = point;
		mRadius = radius;
		mLatLonType = latLonType;
	}

	public LatLonPoint getPoint() {
		return mPoint;
	}

	public float getRadius() {
		return mRadius;
	}

	public String getLatLonType() {
		return mLatLonType;
	}
}
