/*
 * Stand-in for AMap's 2014 search SDK (which is no longer served in this form): the addresses a
 * geocode search found.
 */
package com.amap.api.services.geocoder;

import java.util.List;

public class GeocodeResult {
	private final GeocodeQuery mQuery;
	private final List<GeocodeAddress> mAddresses;

	GeocodeResult(GeocodeQuery query, List<GeocodeAddress> addresses) {
		mQuery = query;
		mAddresses = addresses;
	}

	public GeocodeQuery getGeocodeQuery() {
		return mQuery;
	}

	public List<GeocodeAddress> getGeocodeAddressList() {
		return mAddresses;
	}
}
