/*
 * Requests positions from the AMap location service and, when asked, turns each fix into a street
 * address. location first runs the base class's setup with the same info and listener, then starts
 * updates through a fresh listener. Each fix is pushed as a data object. If an address is wanted,
 * a reverse-geocode search runs and its result is pushed as a second object before the callback
 * fires; otherwise the callback fires at once.
 */
package com.galnovex.uap.um.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.galnovex.uap.um.util.SimpleCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class AMapLocProcessor extends LocationProcessor {
	private Context ctx;
	public AMapLocProcessor(Context ctx) {
		super(ctx);
		this.ctx = ctx;
	}
	@Override
	public void location(LocationInfo info, SimpleCallback listener) {
		super.location(info, listener);
		LocationManagerProxy proxy =  LocationManagerProxy.getInstance(mCtx);
		String provider;
		// Only a provider named "gps" (any case) is passed on as "gps"; every other value maps to
		// "lbs".
		if(info.getProvider().equalsIgnoreCase("gps")) {
			provider = "gps";
		}else {
			provider = "lbs";
		}
		// A single request passes -1 as the interval and repeated requests pass 3000, both with a
		// 10.0 minimum distance; each call registers a new listener.
		proxy.requestLocationData(provider, 
				info.isSingle()?-1L:3000L, 
				10.0F,
				new GaodeLocationListener());
	}
	private class GaodeLocationListener implements AMapLocationListener{
        /**
         * Each listener owns its own geocode search, wired to the address listener when the
         * listener is built.
         */
        private GeocodeSearch search = null;
        public GaodeLocationListener() {
            search = new GeocodeSearch(mCtx);
            search.setOnGeocodeSearchListener(new MyGaodeSearchListener());
        }
		/**
		 * The plain Android location and provider callbacks are left empty; only the AMap-specific
		 * callback below does any work.
		 */
		@Override
		public void onLocationChanged(Location location) {
			
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			
		}

		@Override
		public void onProviderEnabled(String provider) {
			
		}

		@Override
		public void onProviderDisabled(String provider) {
			
		}

		@Override
		public void onLocationChanged(AMapLocation location) {
			// A null fix is ignored, with no push and no callback.
			if(location != null) {
				JSONObject rs = getDataObject(location);
				push(rs);
				if(info.isGetAddress()) {
		            LatLonPoint pt = new LatLonPoint(location.getLatitude(), location.getLongitude());
		            // The query uses a 200.0 radius around the fix and the "autonavi" type; its
		            // answer arrives later in onRegeocodeSearched.
		            search.getFromLocationAsyn(new RegeocodeQuery(pt, 200.0F, "autonavi"));    
					
				}else {
					listener.callback(1, null);
				}
			}
		}
		
	}
	private class MyGaodeSearchListener implements GeocodeSearch.OnGeocodeSearchListener {

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        	
        }

        // 逆地理编码回调
        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            // A failed search (a null result or a code other than 0) pushes no address, but the
            // callback still fires.
            if (result == null || rCode != 0) {
                listener.callback(1, null);
            } else {
                String address = result.getRegeocodeAddress().getFormatAddress(); 
                try {
					// The address object starts from getDataObject(null) rather than the fix; a
					// JSONException prints its trace and skips both the push and the callback.
					JSONObject rs = getDataObject(null);
					rs.put("address", address);
					push(rs);
					listener.callback(1, null);
				} catch (JSONException e) {
					e.printStackTrace();
				}                               
            }
        }
    }
}
