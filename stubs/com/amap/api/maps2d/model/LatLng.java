/*
 * Stand-in for AMap's 2014 2D map SDK (which is no longer served in this form): a point on the map.
 */
package com.amap.api.maps2d.model;

public final class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public String toString() {
		return "lat/lng: (" + latitude + "," + longitude + ")";
	}
}
