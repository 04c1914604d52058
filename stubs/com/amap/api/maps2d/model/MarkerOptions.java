/*
 * Stand-in for AMap's 2014 2D map SDK (which is no longer served in this form): what a new marker
 * looks like and where it stands.
 */
package com.amap.api.maps2d.model;

public final class MarkerOptions {
	LatLng position;
	BitmapDescriptor icon = BitmapDescriptorFactory.defaultMarker();
	String snippet;
	float anchorU = 0.5F, anchorV = 1.0F;
	boolean draggable;

	public MarkerOptions position(LatLng value) {
		position = value;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor value) {
		icon = value;
		return this;
	}

	public MarkerOptions snippet(String value) {
		snippet = value;
		return this;
	}

	public MarkerOptions anchor(float u, float v) {
		anchorU = u;
		anchorV = v;
		return this;
	}

	public MarkerOptions draggable(boolean value) {
		draggable = value;
		return this;
	}
}
