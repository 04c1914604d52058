/*
 * Stand-in for AMap's 2014 search SDK (which is no longer served in this form): an address to look up
 * in a city.
 */
package com.amap.api.services.geocoder;

public class GeocodeQuery {
	private final String mLocationName;
	private final String mCity;

	public GeocodeQuery(String locationName, String city) {
		mLocationName = locationName;
		mCity = city;
	}

	public String getLocationName() {
		return mLocationName;
	}

	public String getCity() {
		return mCity;
	}
}
