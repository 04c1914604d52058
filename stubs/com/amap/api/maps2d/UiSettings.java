/*
 * Stand-in for AMap's 2014 2D map SDK (which is no longer served in this form): the map's own buttons.
 */
package com.amap.api.maps2d;

public final class UiSettings {
	private boolean mMyLocationButton;

	public void setMyLocationButtonEnabled(boolean value) {
		mMyLocationButton = value;
	}

	public boolean isMyLocationButtonEnabled() {
		return mMyLocationButton;
	}
}
