/*
 * Stand-in for AMap's 2014 2D map SDK (which is no longer served in this form): what gives the map the
 * device's location. The map activates it when its my-location layer is turned on.
 */
package com.amap.api.maps2d;

import android.location.Location;

public interface LocationSource {
	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}

	void activate(OnLocationChangedListener listener);

	void deactivate();
}
