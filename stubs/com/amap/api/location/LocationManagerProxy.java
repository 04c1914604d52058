/*
 * Stand-in for AMap's 2014 location SDK (which is no longer served in this form): the location device.
 * It asks the platform LocationManager for fixes ("gps" -> the GPS provider, "lbs" or any other name ->
 * the network provider) and hands each fix on as an AMapLocation. An interval of -1 asks for one fix
 * only: the request ends after the first fix. Whatever the device (or a test, through the platform's
 * location manager) reports is what the listener gets.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;

public class LocationManagerProxy {
	private final LocationManager mManager;
	private final HashMap<AMapLocationListener, LocationListener> mRequests = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context ctx) {
		mManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context ctx) {
		return new LocationManagerProxy(ctx);
	}

	public void requestLocationData(String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		removeUpdates(listener);
		final boolean single = minTime < 0;
		String name = "gps".equalsIgnoreCase(provider) ? LocationManager.GPS_PROVIDER
				: LocationManager.NETWORK_PROVIDER;
		LocationListener l = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				if (single) {
					removeUpdates(listener);
				}
				listener.onLocationChanged(new AMapLocation(location));
			}
		};
		mRequests.put(listener, l);
		mManager.requestLocationUpdates(name, single ? 0 : minTime, minDistance, l, Looper.getMainLooper());
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener l = mRequests.remove(listener);
		if (l != null) {
			mManager.removeUpdates(l);
		}
	}

	public void destroy() {
		for (LocationListener l : mRequests.values()) {
			mManager.removeUpdates(l);
		}
		mRequests.clear();
	}
}
