/*
 * Stand-in for AMap's 2014 search SDK (which is no longer served in this form): an address found by a
 * geocode search, with its point.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {
	private final LatLonPoint mPoint;
	private final String mFormatAddress;

	GeocodeAddress(LatLonPoint point, String formatAddress) {
		mPoint = point;
		mFormatAddress = formatAddress;
	}

	public LatLonPoint getLatLonPoint() {
		return mPoint;
	}

	public String getFormatAddress() {
		return mFormatAddress;
	}
}
