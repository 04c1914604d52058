/*
 * Pairs a map marker with the JSON data it came from; both are returned as the same objects that
 * were passed in.
 */
package com.galnovex.uap.um.control.mapview;

import com.amap.api.maps2d.model.Marker;

import org.json.JSONObject;

/**
 * 地图上的一个标记与生成它的数据（latitude、longitude、icon、onclick等）
 */
public class MarkerInfo {
	private Marker marker;
	private JSONObject info;

	public MarkerInfo(Marker marker, JSONObject info) {
		this.marker = marker;
		this.info = info;
	}

	public Marker getMarkerObject() {
		return marker;
	}

	public JSONObject getInfo() {
		return info;
	}

	/**
	 * 数据中该项的文本，没有时为""
	 */
	public String getInfo(String key) {
		// Null data and a missing key both give "", so callers need no null check; a value that is
		// not a string comes back as its text.
		return info == null ? "" : info.optString(key, "");
	}
}
