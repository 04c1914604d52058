/*
 * Stand-in for AMap's 2014 search SDK and its geocoding server (which can't be had): it answers from
 * the address book com.amap.api.services.core.Places. getFromLocationNameAsyn gives the points of the
 * places matching the address in the city; getFromLocationAsyn gives the address of the nearest place
 * within the radius (a null address when there is none). Answers come later on the main thread, with
 * code 0, as the server's would.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
	public static final String AMAP = "autonavi";
	public static final String GPS = "gps";

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private OnGeocodeSearchListener mListener;

	public GeocodeSearch(Context ctx) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		mListener = listener;
	}

	public void getFromLocationNameAsyn(final GeocodeQuery query) {
		List<GeocodeAddress> list = new ArrayList<GeocodeAddress>();
		for (PoiItem p : Places.find(query.getLocationName(), query.getCity())) {
			list.add(new GeocodeAddress(p.getLatLonPoint(), p.getSnippet()));
		}
		final GeocodeResult rs = new GeocodeResult(query, list);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onGeocodeSearched(rs, 0);
				}
			}
		});
	}

	public void getFromLocationAsyn(final RegeocodeQuery query) {
		PoiItem p = Places.nearest(query.getPoint(), query.getRadius());
		final RegeocodeResult rs = new RegeocodeResult(query, new RegeocodeAddress(p == null ? null : p.getSnippet()));
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onRegeocodeSearched(rs, 0);
				}
			}
		});
	}
}
