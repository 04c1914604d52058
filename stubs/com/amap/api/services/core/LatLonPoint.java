/*
 * Stand-in for AMap's 2014 search SDK (which is no longer served in this form): a point as the
 * geocoding server takes and gives it.
 */
package com.amap.api.services.core;

public class LatLonPoint {
	private double mLatitude;
	private double mLongitude;

	public LatLonPoint(double latitude, double longitude) {
		mLatitude = latitude;
		mLongitude = longitude;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public void setLatitude(double latitude) {
		mLatitude = latitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public void setLongitude(double longitude) {
		mLongitude = longitude;
	}
}
