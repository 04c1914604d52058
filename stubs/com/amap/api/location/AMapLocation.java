/*
 * Stand-in for AMap's 2014 location SDK (which is no longer served in this form): a location fix as the
 * location device reports it. It is the platform Location that the device delivered, under AMap's type.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	public AMapLocation(Location location) {
		super(location);
	}
}
