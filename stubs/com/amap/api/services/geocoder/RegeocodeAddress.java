/*
 * Stand-in for AMap's 2014 search SDK (which is no longer served in this form): the address a reverse
 * geocode gave; null when no place lies within the radius.
 */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
	private final String mFormatAddress;

	RegeocodeAddress(String formatAddress) {
		mFormatAddress = formatAddress;
	}

	public String getFormatAddress() {
		return mFormatAddress;
	}
}
