/*
 * Stand-in for AMap's 2014 2D map SDK (which is no longer served in this form): a marker on the map.
 * It tells its owner (the map) when it changes or goes.
 */
package com.amap.api.maps2d.model;

public final class Marker {
	/** The map that holds the markers: redraws on change, forgets a removed marker. */
	public interface Owner {
		void onMarkerChanged(Marker marker, boolean removed);
	}

	private final String mId;
	private final Owner mOwner;
	private LatLng mPosition;
	private BitmapDescriptor mIcon;
	private final String mSnippet;
	private final float mAnchorU, mAnchorV;
	private boolean mVisible = true;

	public Marker(String id, MarkerOptions options, Owner owner) {
		mId = id;
		mOwner = owner;
		mPosition = options.position;
		mIcon = options.icon;
		mSnippet = options.snippet;
		mAnchorU = options.anchorU;
		mAnchorV = options.anchorV;
	}

	public String getId() {
		return mId;
	}

	public LatLng getPosition() {
		return mPosition;
	}

	public void setPosition(LatLng value) {
		mPosition = value;
		mOwner.onMarkerChanged(this, false);
	}

	public BitmapDescriptor getIcon() {
		return mIcon;
	}

	public void setIcon(BitmapDescriptor value) {
		mIcon = value;
		mOwner.onMarkerChanged(this, false);
	}

	public String getSnippet() {
		return mSnippet;
	}

	public float getAnchorU() {
		return mAnchorU;
	}

	public float getAnchorV() {
		return mAnchorV;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(boolean value) {
		mVisible = value;
		mOwner.onMarkerChanged(this, false);
	}

	public void remove() {
		mOwner.onMarkerChanged(this, true);
	}
}
