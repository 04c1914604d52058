/*
 * An AMap 2D map view. On construction it adds an azure default marker anchored at its center and
 * publishes it in the static geoMarker field, replacing the one from any earlier view. It also
 * stores three image names through plain getters and setters, which nothing here reads.
 */
package com.galnovex.uap.um.control.gaodemapview;

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

/**
 * 地图控件内部的高德地图视图，记着定位、周边与点击位置所用的图片名称
 */
public class GaodeInnerMapView extends MapView {
	/**
	 * 地理编码（地址查坐标）结果的标记，最近建成的地图视图的
	 */
	public static Marker geoMarker;

	private String locationImg = null;
	private String aroundImg = null;
	private String clickLocationImg = null;

	public GaodeInnerMapView(Context context) {
		super(context);
		geoMarker = getAmap().addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
				.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
	}

	public AMap getAmap() {
		return getMap();
	}

	public String getLocationImg() {
		return locationImg;
	}

	public void setLocationImg(String value) {
		locationImg = value;
	}

	public String getAroundImg() {
		return aroundImg;
	}

	public void setAroundImg(String value) {
		aroundImg = value;
	}

	public String getClickLocationImg() {
		return clickLocationImg;
	}

	public void setClickLocationImg(String value) {
		clickLocationImg = value;
	}
}
