/*
 * Stand-in for AMap's 2014 2D map SDK (which is no longer served in this form): makes marker images.
 */
package com.amap.api.maps2d.model;

public final class BitmapDescriptorFactory {
	public static final float HUE_RED = 0.0F;
	public static final float HUE_AZURE = 210.0F;

	public static BitmapDescriptor defaultMarker() {
		return defaultMarker(HUE_RED);
	}

	public static BitmapDescriptor defaultMarker(float hue) {
		return new BitmapDescriptor(0, hue);
	}

	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor(resId, HUE_RED);
	}
}
