/*
 * Wraps a Gaode 2D map in a layout and lets the script layer drive it through name/value
 * properties, events and binders. setProperty routes each property name to a location request, a
 * geocode or POI search, aroundpoi markers, a track polyline or an icon setting, and hands any
 * unmatched name to mControl. Location fixes arrive in onLocationChanged, which stores them in
 * mPoint, shows them on the map and starts a reverse geocode whose result goes to mSearchListener.
 * Markers built from aroundpoi are kept in mMarkers by marker id, so a click on one can run its
 * script method. onPause tears the location proxy down, and onResume rebuilds it.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.poisearch.PoiSearch;
import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMMapViewBinder;
import com.galnovex.uap.um.control.gaodemapview.GaodeInnerMapView;
import com.galnovex.uap.um.control.mapview.AMapGeocodeSearchListener;
import com.galnovex.uap.um.control.mapview.MarkerInfo;
import com.galnovex.uap.um.core.IActivityEvents;
import com.galnovex.uap.um.core.JSCore;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图控件
 */
public class UMMapView extends LinearLayout implements
// ----for third
		UMControl,
		AMap.OnMarkerClickListener,// marker 点击事件
		AMap.OnMapClickListener,// map 点击事件
		IActivityEvents
		// ----for location service
		, LocationSource,// 定位接口

		AMapLocationListener,// 定位监听 lbs
		IBindingAble

{
	/**
	 * Receives every property, event and binder call that this class does not handle itself,
	 * including unmatched names from both setProperty overloads.
	 */
	ThirdControl mControl = new ThirdControl(this);
	public static final String LONGITUDE = "longitude";
	public static final String LATITUDE = "latitude";

	private static final String POSX = "posx";// 地图属性x轴
	private static final String POSY = "posy";// 地图属性y轴

	private static final String ON_CLICK = "onclick";// marker点击事件
	private static final String ON_MAP_CLICK = "onmapclick";// 地图点击事件
	private static final String MARKER_ON_CLICK_PARAM_NAME = "marker";
	// ----属性名称
	private static final String POSITION = "position";// 地图属性基础值
	private static final String LOCATION = "location";// 获得当前位置的经纬度
	private static final String AUTO = "auto";// 自动定位
	private static final String AROUND_POSITION = "aroundpoi";// 搜索周边位置事件
	private static final String CITY = "city";// 地图城市
	private static final String ADDRESS = "address";// 地图 位置
	private static final String KEYWORD = "keyword";// 地图 POI
	private static final String PROVIDER = "provider";
	private static final String SPEED = "speed";
	private static final String ACCURACY = "accuracy";// 精确度
	private static final String IS_SINGLE = "single";

	private LocationSource.OnLocationChangedListener mListener;
	private GaodeInnerMapView mMapView = null;

	private LocationManagerProxy mLocationManagerProxy = null;
	/**
	 * The starting coordinates are below -1, so gotoByPosition sends no reverse geocode until both
	 * latitude and longitude have been set to values of -1 or more.
	 */
	private LatLonPoint mPoint = new LatLonPoint(-123456, -123456);
	/**
	 * Stays null until the first fix, so getProperty("location") then returns only latitude and
	 * longitude: the speed lookup throws, and the catch skips the remaining fields.
	 */
	private AMapLocation mLocation = null;
	private MyLocationStyle myLocationStyle;

	private GeocodeSearch mGeocodeSearch = null;// 地址--坐标 逆动态编码
	private AMapGeocodeSearchListener mSearchListener = null;// 编码、POI搜索与其标记点击的结果处理
	private GeocodeSearch geocoderSearch = null;// 地址--坐标 静态编码
	/**
	 * Starts as the map zoom level 17; onLocationChanged begins tracking the real camera zoom once
	 * it matches this value.
	 */
	private float ratio = 17;
	String keyword = "";
	boolean haskey = false;
	PoiSearch.Query mQuery = null;
	private int trackColor = Color.RED;
	private int trackwidth = 5;
	String actionid = "";
	String userid = "";
	/**
	 * Returns the query from the most recent keyword property, or null if no keyword has been set.
	 */
	public PoiSearch.Query getPoiSearchQuery(){
		return mQuery;
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param attrs
	 */
	public UMMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public UMMapView(Context context) {
		this(context, null);
	}

	private void initView(Context context) {
		mMapView = new GaodeInnerMapView(context);
		// The inner map receives onCreate with no saved state before any other map call, so the
		// AMap it returns is ready for the listener setup below.
		mMapView.onCreate(null);
		mMapView.setFocusable(true);
		mMapView.setClickable(true);
		mMapView.getAmap().setOnMapClickListener(this);// 地图 单机响应函数注册
		mMapView.getAmap().setOnMarkerClickListener(this);

		addView(mMapView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		mGeocodeSearch = new GeocodeSearch(context);// 地址--坐标
												// 逆动态编码
		mSearchListener = new AMapGeocodeSearchListener(context, this, mMapView);
		mGeocodeSearch.setOnGeocodeSearchListener(mSearchListener);

		mLocationManagerProxy = LocationManagerProxy.getInstance(context);

		// ----地图初始化
		myLocationStyle = new MyLocationStyle();// 定位样式

		// With the built-in button hidden, the location layer appears only after getLocation
		// enables it.
		mMapView.getAmap().getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
		mMapView.getAmap().setMyLocationStyle(myLocationStyle);
		// Registering this object as the location source means the map calls activate when
		// my-location is enabled, and deactivate when it is disabled.
		mMapView.getAmap().setLocationSource(this);// 定位源，定位时由地图激活
	}

	
	public float getRatio() {
		return ratio;
	}

	/**
	 * 坐标点,表示当前坐标图标
	 */
	private Marker main = null;

	/**
	 * The red marker is created once, anchored at its centre, and reused on later calls; this
	 * method never sets its position.
	 */
	public Marker getMainMarker() {
		if (main == null)
			main = mMapView.getAmap().addMarker(
					new MarkerOptions().anchor(0.5f, 0.5f).icon(
							BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
		return main;
	}

	@Override
	public void init() {
		mControl.init();
	}

	@Override
	public void setup() {
		mControl.setup();
	}

	/**
	 * 获取定位
	 */
	public void getLocation() {
		try {
			// Enabling my-location lets the map call activate, which also requests updates; this
			// call then requests them directly. An interval of -1 asks for one fix, otherwise one
			// every 3000 ms, with a 10 m minimum distance.
			mMapView.getAmap().setMyLocationEnabled(true);// 显示定位点
			// 进行定位
			mLocationManagerProxy.requestLocationData("lbs", isSingle ? -1
					: 3 * 1000, 10, this);
		} catch (Exception e) {
			Toast.makeText(getContext(), "Error - " + e.getMessage(),
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 
	 * 地图停止定位
	 */
	public void stopLocation() {
		if (mLocationManagerProxy != null) {
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.destroy();
		}
		// After this the proxy stays null until onResume creates a new one. Until then activate
		// skips its request, and getLocation ends in the toast.
		mLocationManagerProxy = null;
	}

	/** ----设置属性 */
	private String mapClickJs;
	/**
	 * Defaults to a single fix; only the string "false" turns on continuous updates.
	 */
	private boolean isSingle = true;
	private String city = "";
	private String addr = "";

	@Override
	public void setProperty(String name, String value) {
		// Any value for auto starts location, even "false", because the value is never read.
		if (name.equalsIgnoreCase(AUTO)) {
			getLocation();
		} else if (name.equalsIgnoreCase(IS_SINGLE)) {
			// The comparison ignores case, so "FALSE" turns continuous updates on, while "no" or
			// "0" leaves single mode on.
			isSingle = !value.equalsIgnoreCase("false");
		} else {
			if (name.equalsIgnoreCase(POSITION)) {
				JSONObject pos = null;
				try {
					pos = new JSONObject(value);
					// If either x or y is present, x is used as latitude and y as longitude; a key
					// that is missing reads as NaN.
					if (pos.has("x") || pos.has("y")) {
						mPoint.setLatitude(pos.optDouble("x"));
						mPoint.setLongitude(pos.optDouble("y"));
					} else {
						mPoint.setLatitude(pos.optDouble("latitude"));
						mPoint.setLongitude(pos.optDouble("longitude"));
					}
					gotoByPosition();
				} catch (Exception e) {
				}

			}
			// posx and posy each set one coordinate. For example, from the start point, posx=39.9
			// leaves longitude below -1, so no query is sent; a later posy=116.4 then sends the
			// reverse geocode.
			if (name.equalsIgnoreCase(POSX)) {
				try {
					double x = Double.parseDouble(value);
					mPoint.setLatitude(x);
					gotoByPosition();
				} catch (Exception e) {
				}

			} else if (name.equalsIgnoreCase(POSY)) {
				try {
					double y = Double.parseDouble(value);
					mPoint.setLongitude(y);
					gotoByPosition();
				} catch (Exception e) {
				}
			} else if (name.equalsIgnoreCase(ADDRESS)) {

				// An address alone is only stored. Geocoding starts when city is set, so address
				// has to be set before city.
				addr = value;

			} else if (name.equalsIgnoreCase(CITY)) {

				city = value;
				// 传入地址和城市名称
				if (!city.equalsIgnoreCase("") && !addr.equalsIgnoreCase(""))
					gotoByAddressAndCity(addr, city);
			} else {
				if (name.equalsIgnoreCase(KEYWORD)) {

					// The POI search uses whatever city is set at this moment, which is empty if
					// city comes later. Results arrive asynchronously at mSearchListener, and
					// location starts as well. Because the chain below has no keyword branch, the
					// name also reaches mControl.setProperty.
					keyword = new String(value);
					// 在城市中搜索关键字的POI
					mQuery = new PoiSearch.Query(keyword, "", city);
					PoiSearch poiSearch = new PoiSearch(getContext(), mQuery);
					poiSearch.setOnPoiSearchListener(mSearchListener);
					poiSearch.searchPOIAsyn();
					getLocation();
				}
				if (name.equalsIgnoreCase(AROUND_POSITION)) {
					setNearbyData(value);
				} else if (name.equalsIgnoreCase("location-img")) {
					mMapView.setLocationImg(value);

					// The icon is set on the style object that initView passed to the map, and the
					// inner view also stores the image name.
					myLocationStyle.myLocationIcon(BitmapDescriptorFactory
							.fromResource(BitmapUtil.getImageResourceIDByImageFileName(
									getContext(), value)));

				} else if (name.equalsIgnoreCase("around-img")) {
					mMapView.setAroundImg(value);
				} else if (name.equalsIgnoreCase("clicklocation-img")) {
					mMapView.setClickLocationImg(value);
				} else if(name.equalsIgnoreCase("track")){
					setTrack(value);
				} else if(name.equalsIgnoreCase("trackcolor")){
					// Color.parseColor throws on an unrecognised string, and nothing here catches
					// it. Track colour and width affect only polylines drawn by later track
					// properties, so set them before track.
					trackColor = Color.parseColor(value);
				} else if(name.equalsIgnoreCase("trackwidth")){
					trackwidth = Integer.parseInt(value);
				} else if (name.equalsIgnoreCase("mapaction")) {
					// Stored as script text that onMapClick runs after each map click.
					mapClickJs = value;
				} else {
					mControl.setProperty(name, value);
				}
			}
		}

	}

	/**
	 * 通过地址 和地址对应的城市获取地图的坐标信息
	 * 
	 * @param address
	 * @param city
	 */
	public void gotoByAddressAndCity(String address, String city) {
		if (TextUtils.isEmpty(address) || TextUtils.isEmpty(city))
			return;
		GeocodeQuery query = new GeocodeQuery(address, city);
		mGeocodeSearch.getFromLocationNameAsyn(query);

	}

	/**
	 * 通过地图的坐标信息反向获取 地理名称
	 */
	private void gotoByPosition() {
		if (mPoint.getLatitude() < -1 || mPoint.getLongitude() < -1)
			return;

		// Searches within a 200 m radius using AMap coordinates; the result is delivered
		// asynchronously to mSearchListener.
		RegeocodeQuery query = new RegeocodeQuery(mPoint, 200,
				GeocodeSearch.AMAP);

		mGeocodeSearch.getFromLocationAsyn(query);

	}

	@Override
	public void setProperty(UMAttributeSet params) {

		if (params.containsKey(IS_SINGLE)) {
			// single is applied through the string overload before the remaining attributes go to
			// mControl.
			setProperty(IS_SINGLE, params.pop(IS_SINGLE));
		}
		mControl.setProperty(params);
	}
	
	/**
	 * 设置轨迹线
	 * @param value
	 */
	public void setTrack(String value){
		try {
			// Holds at most 100 points. An array longer than 100 draws nothing, and one with 0 or
			// 1 points also draws nothing, because no segment is formed.
			LatLng[] pt = new LatLng[100];
			JSONArray jsonArray = new JSONArray(value);
			if(jsonArray.length()<=100){
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject point = (JSONObject) jsonArray.get(i);
					
					String latitude = point.getString(LATITUDE);
					String longitude = point.getString(LONGITUDE);
					pt[i] = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
				}
				
				// Each neighbouring pair becomes its own polyline, so n points give n-1 segments;
				// for example, 3 points give segments 0-1 and 1-2.
				for (int i = 0; i < jsonArray.length()-1; i++) {
					mMapView.getAmap().addPolyline(
							new PolylineOptions().add(pt[i], pt[i+1])
									.color(trackColor).width(trackwidth));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置poi覆盖物
	 * 
	 * @param value
	 */
	public void setNearbyData(String value) {
		try {
			// The JSON is parsed before clearMarker runs, so invalid input throws first and leaves
			// the existing markers in place; valid input replaces them all.
			JSONArray jsonArray = new JSONArray(value);
			clearMarker();
			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject markerInfo = jsonArray.optJSONObject(i);
				// Entries that are not JSON objects are skipped without stopping the loop.
				if (markerInfo != null)
					addMarker(markerInfo);
			}

		} catch (JSONException e) {
		}
	}

	public Marker addMarker(JSONObject markerInfo) {
		LatLng position = new LatLng(markerInfo.optDouble("latitude"),
				markerInfo.optDouble("longitude"));
		// Uses the entry's own "icon" name if it has one, otherwise the inner view's around image.
		int res = BitmapUtil.getImageResourceIDByImageFileName(getContext(),
				markerInfo.optString("icon", mMapView.getAroundImg()));
		MarkerOptions options = new MarkerOptions().anchor(0.5f, 0.5f).icon(
				BitmapDescriptorFactory.fromResource(res));

		Marker item = mMapView.getAmap().addMarker(options);
		item.setVisible(true);
		item.setPosition(position);
		// Stores the marker's JSON under its id, so onMarkerClick can find the entry's "onclick"
		// method later.
		mMarkers.put(item.getId(), new MarkerInfo(item, markerInfo));
		return item;
	}

	/** ----获取属性 */
	@Override
	public String getProperty(String name) {
		String s = "";
		if (name.equalsIgnoreCase(LOCATION)) {

			JSONObject location = new JSONObject();
			try {

				location.put(LATITUDE, mPoint.getLatitude());
				location.put(LONGITUDE, mPoint.getLongitude());
				location.put(SPEED, mLocation.getSpeed());
				location.put(PROVIDER, mLocation.getProvider());
				location.put(ACCURACY, mLocation.getAccuracy());

			} catch (Exception e) {
			}
			s = location.toString();
		} else if (name.equalsIgnoreCase(POSX))
			s = "" + mPoint.getLatitude();
		else if (name.equalsIgnoreCase(POSY))
			s = mPoint.getLongitude() + "";
		else
			s = mControl.getProperty(name);

		return s;
	}

	@Override
	public void setEvent(String eventName, OnEventListener l) {
		mControl.setEvent(eventName, l);
	}

	/**
	 * 经纬度转换
	 * 
	 * @param latlon
	 * @return
	 */
	public static LatLonPoint convertToLatLonPoint(LatLng latlon) {
		return new LatLonPoint(latlon.latitude, latlon.longitude);
	}

	public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
		return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
	}

	/**
	 * 根据当前位置获得大头针对象
	 * 
	 * @param point
	 *            当前大头针的位置
	 * @param image
	 *            大头针图标
	 * @param snippet
	 *            大头针提示文字
	 * @return
	 */
	public MarkerOptions getMarkerFromPosition(LatLng point, String image,
			String snippet) {
		BitmapDescriptor bitmap;
		// An empty or null image gives the default marker; otherwise the icon comes from the inner
		// view's around image. The options are draggable and centre-anchored.
		if (TextUtils.isEmpty(image))
			bitmap = BitmapDescriptorFactory.defaultMarker();
		else
			bitmap = BitmapDescriptorFactory
					.fromResource(BitmapUtil.getImageResourceIDByImageFileName(
							getContext(), mMapView.getAroundImg()));
		return new MarkerOptions().anchor(0.5f, 0.5f)
				.position(point).snippet(snippet).draggable(true).icon(bitmap);
	}

	public LatLng getCurrentPoint() {
		return convertToLatLng(mPoint);
	}

	private HashMap<String, MarkerInfo> mMarkers = new HashMap<String, MarkerInfo>();

	public void clearMarker() {
		// Removes each tracked marker from the map, and then empties the map of records. Markers
		// not in mMarkers, such as the main marker, stay.
		for (String key : mMarkers.keySet()) {
			removeMarker(mMarkers.get(key).getMarkerObject());
		}
		mMarkers.clear();
	}

	/**
	 * 移除指定Marker
	 * 
	 * @param marker
	 */
	public void removeMarker(Marker marker) {
		marker.remove();
		// Each removal forces a redraw, so clearing n markers redraws n times.
		mMapView.getAmap().invalidate();
	}

	// 缩放级别是否已被记录
	private boolean zoomRecorded = false;

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Only markers added through addMarker have an entry here.
		MarkerInfo info = mMarkers.get(marker.getId());
		// 不是aroundpoi的标记（POI结果、定位点）交给搜索结果的处理
		if (info == null)
			return mSearchListener.onMarkerClick(marker);
		String method = info.getInfo(ON_CLICK);
		// Returning false leaves the click to the map's default handling; returning true after
		// running the method consumes it.
		if (TextUtils.isEmpty(method))
			return false;
		performMarkerClick(method, info.getInfo());
		return true;
	}

	private void performMarkerClick(String method, JSONObject params) {
		if (params == null)
			params = new JSONObject();
		// The method name "test" only shows the marker's JSON in a toast and runs no script.
		if (method.equals("test")) {
			Toast.makeText(getContext(), "marker - " + params.toString(),
					Toast.LENGTH_SHORT).show();
			return;
		}
		JSCore.execJsMethod(JSCore.getMethodName(method), this, params);
	}

	@Override
	public void activate(
			com.amap.api.maps2d.LocationSource.OnLocationChangedListener listener) {
		// The map calls this listener on each fix to draw the location dot. If the proxy is null
		// after stopLocation, no request is sent.
		mListener = listener;
		if (mLocationManagerProxy != null) {
			// 其中如果间隔时间为-1，则定位只定一次
			mLocationManagerProxy.requestLocationData(
					"lbs", isSingle ? -1
							: 3 * 1000, 10, this);
		}
	}

	@Override
	public void deactivate() {
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onRestart() {

	}

	@Override
	public void onResume() {
		// Replaces the proxy that onPause destroyed through stopLocation, so location can be
		// requested again.
		if (mLocationManagerProxy == null)
			mLocationManagerProxy = LocationManagerProxy.getInstance(getContext());
		mMapView.onResume();
	}

	@Override
	public void onPause() {
		mMapView.onPause();
		// Location updates stop, and the proxy is destroyed, on every pause, so continuous
		// tracking does not resume by itself after onResume.
		stopLocation();
	}

	@Override
	public void onStop() {

	}

	@Override
	public void onDestroy() {
		mMapView.onDestroy();
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public void onMapClick(LatLng position) {
		// The hosting context has to be a UMActivity; any other context makes this cast throw.
		UMActivity ctx = (UMActivity) getContext();
		UMEventArgs ea = UMEventArgs.obtain(ctx);
		ea.put(LATITUDE, Double.valueOf(position.latitude));
		ea.put(LONGITUDE, Double.valueOf(position.longitude));
		// The onmapclick event fires first; then the mapaction script, if set, runs with the same
		// latitude and longitude arguments.
		mControl.onEvent(ON_MAP_CLICK, this, ea);
		if (!TextUtils.isEmpty(mapClickJs)) {
			ctx.run(mapClickJs, ea, this);
		}
	}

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
	public void onLocationChanged(AMapLocation aLocation) {
		// The ratio starts at 17 and stays there until an update sees the camera zoom equal to it.
		// From then on, zoomRecorded stays true and every update copies the current zoom into ratio.
		if (mMapView.getAmap().getCameraPosition().zoom == ratio || zoomRecorded) {
			ratio = mMapView.getAmap().getCameraPosition().zoom;
			zoomRecorded = true;
		}
		// A null fix is ignored. Each real fix replaces mPoint and starts a reverse geocode, so
		// continuous mode sends one query for roughly every 3 s update.
		if (aLocation != null) {
			if (mListener != null)
				mListener.onLocationChanged(aLocation);// 地图上显示定位点
			mLocation = aLocation;
			mPoint.setLatitude(aLocation.getLatitude());
			mPoint.setLongitude(aLocation.getLongitude());
			gotoByPosition();
		}
	}

	// for data binding

	@Override
	public IBinder getBinder() {
		// Delegates to mControl with the map binder type; the overload below passes isCreate
		// through unchanged.
		return mControl.getBinder(this, UMMapViewBinder.class);
	}

	@Override
	public IBinder getBinder(boolean isCreate) {
		return mControl.getBinder(this, UMMapViewBinder.class, isCreate);
	}

	@Override
	public void setBinder(IBinder binder) {
		mControl.setBinder(binder);
	}
}
