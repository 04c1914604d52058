/*
 * Stand-in for AMap's 2014 search SDK (which is no longer served in this form): one place that a POI
 * search found.
 */
package com.amap.api.services.core;

public class PoiItem {
	private final LatLonPoint mPoint;
	private final String mTitle;
	private final String mSnippet;

	public PoiItem(LatLonPoint point, String title, String snippet) {
		mPoint = point;
		mTitle = title;
		mSnippet = snippet;
	}

	public LatLonPoint getLatLonPoint() {
		return mPoint;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getSnippet() {
		return mSnippet;
	}
}
