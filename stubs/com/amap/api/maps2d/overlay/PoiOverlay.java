/*
 * Stand-in for AMap's 2014 2D map SDK (which is no longer served in this form): the places of a POI
 * search shown as markers, and the camera moved so that all of them are in view.
 */
package com.amap.api.maps2d.overlay;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay {
	private final AMap mMap;
	private final List<PoiItem> mPois;
	private final List<Marker> mMarkers = new ArrayList<Marker>();

	public PoiOverlay(AMap map, List<PoiItem> pois) {
		mMap = map;
		mPois = pois;
	}

	public void addToMap() {
		for (PoiItem p : mPois) {
			mMarkers.add(mMap.addMarker(new MarkerOptions()
					.position(new LatLng(p.getLatLonPoint().getLatitude(), p.getLatLonPoint().getLongitude()))
					.snippet(p.getSnippet()).icon(BitmapDescriptorFactory.defaultMarker())));
		}
	}

	public void removeFromMap() {
		for (Marker m : mMarkers) {
			m.remove();
		}
		mMarkers.clear();
	}

	/** Centres on the places' bounds, at the largest whole zoom (up to 17) whose span holds them. */
	public void zoomToSpan() {
		if (mPois.isEmpty()) {
			return;
		}
		double s = 90, n = -90, w = 180, e = -180;
		for (PoiItem p : mPois) {
			s = Math.min(s, p.getLatLonPoint().getLatitude());
			n = Math.max(n, p.getLatLonPoint().getLatitude());
			w = Math.min(w, p.getLatLonPoint().getLongitude());
			e = Math.max(e, p.getLatLonPoint().getLongitude());
		}
		double span = Math.max(n - s, e - w);
		float zoom = 17;
		while (zoom > 3 && span * 256 * Math.pow(2, zoom) / 360 > 256) {
			zoom--;
		}
		mMap.moveCamera(CameraUpdateFactory.newCameraPosition(
				new CameraPosition(new LatLng((s + n) / 2, (w + e) / 2), zoom, 0, 0)));
	}
}
