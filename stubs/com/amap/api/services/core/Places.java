/*
 * Stand-in for AMap's geocoding/POI server (which can't be had): its address book. The app or a test
 * adds places (city, name, formatted address, point); GeocodeSearch and PoiSearch answer from them:
 * an address in a city gives the point of the place whose name or address holds it, a point gives the
 * nearest place within the asked radius (metres), a keyword gives every place of the city it names.
 */
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

public final class Places {
	private static final List<String[]> sPlaces = new ArrayList<String[]>();
	private static final List<LatLonPoint> sPoints = new ArrayList<LatLonPoint>();

	private Places() {
	}

	public static synchronized void add(String city, String name, String address, double latitude, double longitude) {
		sPlaces.add(new String[] { city, name, address });
		sPoints.add(new LatLonPoint(latitude, longitude));
	}

	public static synchronized void clear() {
		sPlaces.clear();
		sPoints.clear();
	}

	/** The places of the city (any city when it is empty) whose name or address holds the text. */
	public static synchronized List<PoiItem> find(String text, String city) {
		List<PoiItem> rs = new ArrayList<PoiItem>();
		for (int i = 0; i < sPlaces.size(); i++) {
			String[] p = sPlaces.get(i);
			boolean inCity = city == null || city.length() == 0 || city.equals(p[0]);
			if (inCity && text != null && text.length() > 0 && (p[1].contains(text) || p[2].contains(text))) {
				rs.add(new PoiItem(sPoints.get(i), p[1], p[2]));
			}
		}
		return rs;
	}

	/** The nearest place within radius metres of the point, or null. */
	public static synchronized PoiItem nearest(LatLonPoint pt, float radius) {
		PoiItem rs = null;
		double best = radius;
		for (int i = 0; i < sPlaces.size(); i++) {
			double d = distance(pt, sPoints.get(i));
			if (d <= best) {
				best = d;
				rs = new PoiItem(sPoints.get(i), sPlaces.get(i)[1], sPlaces.get(i)[2]);
			}
		}
		return rs;
	}

	private static double distance(LatLonPoint a, LatLonPoint b) {
		double la1 = Math.toRadians(a.getLatitude()), la2 = Math.toRadians(b.getLatitude());
		double dLa = la2 - la1, dLo = Math.toRadians(b.getLongitude() - a.getLongitude());
		double h = Math.sin(dLa / 2) * Math.sin(dLa / 2)
				+ Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
		return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
	}
}
