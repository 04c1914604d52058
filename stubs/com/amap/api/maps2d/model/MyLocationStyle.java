/*
 * Stand-in for AMap's 2014 2D map SDK (which is no longer served in this form): how the map shows the
 * device's own location.
 */
package com.amap.api.maps2d.model;

public class MyLocationStyle {
	private BitmapDescriptor mIcon = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE);

	public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
		mIcon = icon;
		return this;
	}

	public BitmapDescriptor getMyLocationIcon() {
		return mIcon;
	}
}
