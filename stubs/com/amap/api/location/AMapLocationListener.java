/*
 * Stand-in for AMap's 2014 location SDK (which is no longer served in this form): the listener that
 * LocationManagerProxy hands each fix to, as an AMapLocation.
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
