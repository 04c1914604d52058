/*
 * Receives AMap geocoding, reverse-geocoding and POI search results for a map control and moves
 * the map's camera and markers to match them. A successful geocode stores the first match's
 * coordinates, jumps the camera there and moves the shared geo marker. A successful reverse
 * geocode stores the formatted address, recenters on the control's current point and moves its
 * main marker. POI results replace the previous overlay only when they answer the control's
 * current query. Geocode failures are reported as short toasts through the stored context.
 */
package com.galnovex.uap.um.control.mapview;

import android.content.Context;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.overlay.PoiOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.galnovex.uap.um.control.UMMapView;
import com.galnovex.uap.um.control.gaodemapview.GaodeInnerMapView;
import com.galnovex.uap.um.util.BitmapUtil;

import java.util.List;

public class AMapGeocodeSearchListener implements
		GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener, AMap.OnMarkerClickListener {

	/**
	 * Context used for every toast and for resolving icon resources.
	 */
	private Context activity = null;
	private GaodeInnerMapView mapView = null;
	/**
	 * Supplies the zoom ratio, current point, current POI query and main marker that the callbacks
	 * read.
	 */
	private UMMapView control = null;

	/**
	 * Default zoom; each successful geocode or reverse-geocode callback overwrites it from the
	 * control before moving the camera.
	 */
	private float ratio = 17;
	/**
	 * Resource id kept only through its getter and setter in this class; none of the callbacks
	 * read it.
	 */
	private int locationimage = 0;
	private int aroundimage = 0;
	private PoiOverlay poiOverlay = null; // the markers of the last POI search shown

	/**
	 * Static, so every instance shares these results; both stay null until the first successful
	 * callback and hold the latest result afterwards.
	 */
	private static String regeocodedAddress;
	private static LatLonPoint geocodedPoint;
	

	public AMapGeocodeSearchListener() {
	
	}
	
	public AMapGeocodeSearchListener(Context ctx,UMMapView ctl,GaodeInnerMapView mapView) {
		this.activity = ctx;
		this.mapView = mapView;
		this.control = ctl;
	}

	/**
	 * 获取当前地图中心点获取到的地址（逆地理编码）
	 */
	public String getAddressName2() {
		return regeocodedAddress;
	}

	/**
	 * 根据名字搜索到的地址（地理编码）
	 */
	public LatLonPoint getAddressName() {
		return geocodedPoint;
	}

	public int getLocationimage() {
		return locationimage;
	}

	public void setLocationimage(int locationimage) {
		this.locationimage = locationimage;
	}

	public int getAroundimage() {
		return aroundimage;
	}

	public void setAroundimage(int aroundimage) {
		this.aroundimage = aroundimage;
	}

	/**
	 * Maps a search error code to a toast message; codes not listed keep the generic message.
	 */
	private void showErrorMessage(int rCode) {
		String msg = "未知的错误";
		switch(rCode){
		case 21:
			msg = "IO 操作异常";
			break;
		case 22:
			msg = "连接异常";
			break;
		case 23:
			msg = "连接超时";
			break;
		case 24:
			msg = "无效的参数";
			break;
		case 25:
			msg = "空指针异常";
			break;
		case 26:
			msg = "url 异常";
			break;
		case 27:
			// Code 27 returns before the toast, so that error is never shown.
			return;
		case 28:
			msg = "服务器连接失败";
			break;
		case 29:
			msg = "协议解析错误";
			break;
		case 30:
			msg = "http 连接失败";
			break;
		case 31:
			msg = "未知的错误";
			break;
		case 32:
			msg = "key 鉴权失败";
			break;
		}

		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Jumps the camera without animation.
	 */
	private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
		mapView.getAmap().moveCamera(update);
	}

	/**
	 * Animates over 1000 ms and reports completion or cancellation through the callback.
	 */
	private void changeAnimateCamera(CameraUpdate update, AMap.CancelableCallback callback) {
		mapView.getAmap().animateCamera(update, 1000, callback);
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// Only code 0 counts as success; a successful call with an empty address list changes
		// nothing.
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				// Only the first candidate address is used when several match.
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				geocodedPoint = address.getLatLonPoint();
				LatLng thisLocation = new LatLng(geocodedPoint.getLatitude(), geocodedPoint.getLongitude());
				ratio = control.getRatio();

				CameraUpdate update = CameraUpdateFactory
					.newCameraPosition(new CameraPosition(thisLocation, ratio, 0, 30));

				changeCamera(update, null);
				// The geo marker is a static field of the map view, so this moves the one marker
				// shared by all map views.
				GaodeInnerMapView.geoMarker.setPosition(UMMapView.convertToLatLng(address.getLatLonPoint()));
			} 
		} else {
			showErrorMessage(rCode);
		}
	}
	
	private Marker getRegeoMarker() {
		// Reuses the control's main marker and, when the map view names a location image, swaps
		// its icon on every call.
		Marker rs = control.getMainMarker();
		if(mapView.getLocationImg() != null ) {
			rs.setIcon(BitmapDescriptorFactory.fromResource(
				BitmapUtil.getImageResourceIDByImageFileName(activity, mapView.getLocationImg()))
			);
		}
		return rs;
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
				regeocodedAddress = result.getRegeocodeAddress().getFormatAddress();
			  // The camera target is the control's current point, not the coordinates in the
			  // result.
			  LatLng point = control.getCurrentPoint();
				ratio = control.getRatio();
				CameraUpdate update = CameraUpdateFactory
				  .newCameraPosition(new CameraPosition(point, ratio, 0, 30));
				 changeCamera(update, null);
				 getRegeoMarker().setPosition(point);
			} 
		} else {
			showErrorMessage(rCode);
		}
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {

	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		if (rCode == 0) {
			// Failed POI searches are ignored silently, unlike geocode failures.
			if (result != null && result.getQuery() != null){
				// Drops results from an older query so a late reply cannot overwrite the overlay
				// for the current search.
				if (result.getQuery().equals(control.getPoiSearchQuery())) {
					List<PoiItem> poiItems = result.getPois();
					if (poiItems != null && poiItems.size() > 0) {
						// Removes the previous result markers so successive searches do not pile
						// up; when a search finds nothing, the old overlay stays and only the
						// toast appears.
						if (poiOverlay != null)
							poiOverlay.removeFromMap();
						poiOverlay = new PoiOverlay(mapView.getAmap(), poiItems);
						poiOverlay.addToMap();
						// Zooms so that all new POI markers fit on screen.
						poiOverlay.zoomToSpan();
					} else
						Toast.makeText(activity, "对不起，查询不到……", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Shows the marker id; returning false reports the click as not consumed.
		Toast.makeText(activity, "marker - " + marker.getId(), Toast.LENGTH_SHORT).show();
		return false;
	}
}
