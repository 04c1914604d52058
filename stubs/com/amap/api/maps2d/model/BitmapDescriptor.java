/*
 * Stand-in for AMap's 2014 2D map SDK (which is no longer served in this form): a marker's image,
 * either a drawable resource (id > 0) or the default pin in a hue.
 */
package com.amap.api.maps2d.model;

public final class BitmapDescriptor {
	private final int mResId;
	private final float mHue;

	BitmapDescriptor(int resId, float hue) {
		mResId = resId;
		mHue = hue;
	}

	public int getResId() {
		return mResId;
	}

	public float getHue() {
		return mHue;
	}
}
