/*
 * Stand-in for AMap's 2014 search SDK (which is no longer served in this form): the answer to a
 * reverse geocode.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
	private final RegeocodeQuery mQuery;
	private final RegeocodeAddress mAddress;

	RegeocodeResult(RegeocodeQuery query, RegeocodeAddress address) {
		mQuery = query;
		mAddress = address;
	}

	public RegeocodeQuery getRegeocodeQuery() {
		return mQuery;
	}

	public RegeocodeAddress getRegeocodeAddress() {
		return mAddress;
	}
}
