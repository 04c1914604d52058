/*
 * Exercises the map control in two ways: inside the map activity that UMDevice.gotoMapView starts,
 * and placed straight into a window. Before each test the Places registry is cleared and given two
 * points, so address, city and keyword lookups return known coordinates. Helpers reach the AMap in
 * the control's first child, look for a marker at an exact position, and turn a coordinate into a
 * screen tap through the map projection. After each property change the main looper is idled, so
 * posted map and search work has run before the assertions.
 */
package com.galnovex.uap.um.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.core.Places;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.control.gaodemapview.GaodeInnerMapView;
import com.galnovex.uap.um.core.RecordingWindow;
import com.galnovex.uap.um.runtime.UMDevice;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Map (C, B6): the map window from UMDevice.gotoMapView and the map control in a window; the stand-in server answers from Places. */
@RunWith(RobolectricTestRunner.class)
public class UMMapViewTest {
	private RecordingWindow win;

	@Before
	public void setUp() {
		// Clearing first keeps places from earlier tests from turning up as extra markers.
		Places.clear();
		// The latitude and longitude given here are the values the lookups below are expected to
		// return.
		Places.add("杭州", "西湖回收站", "杭州市西湖区北山街1号", 30.2590, 120.1490);
		Places.add("杭州", "滨江回收站", "杭州市滨江区江南大道8号", 30.2100, 120.2100);
		win = Robolectric.buildActivity(RecordingWindow.class).setup().get();
	}

	/**
	 * The control's first child is the inner map view that owns the AMap.
	 */
	private static AMap mapOf(UMMapView view) {
		return ((GaodeInnerMapView) view.getChildAt(0)).getAmap();
	}

	/**
	 * Uses exact ==, so only a marker placed at exactly these literal coordinates matches; markers
	 * without a position are skipped.
	 */
	private static boolean hasMarkerAt(AMap map, double lat, double lng) {
		for (Marker m : map.getMapScreenMarkers())
			if (m.getPosition() != null && m.getPosition().latitude == lat && m.getPosition().longitude == lng)
				return true;
		return false;
	}

	/**
	 * The point is projected with the current camera, so the tap follows any camera move; down and
	 * up at the same time and place make a click, not a drag.
	 */
	private static void tap(UMMapView view, LatLng where) {
		Point p = mapOf(view).getProjection().toScreenLocation(where);
		View inner = view.getChildAt(0);
		inner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
		inner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y, 0));
	}

	private UMMapView mapInWindow() {
		UMMapView view = new UMMapView(win);
		win.setContentView(view);
		// Idling lets work posted while the view was attached run before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
		return view;
	}

	@Test
	public void mapWindowShowsPositionAndMarkers() {
		// position centres the map; aroundpoi lists extra markers, the first with an onclick and
		// an id, the second with neither.
		UMDevice.gotoMapView(new UMEventArgs(win, "position", "{\"latitude\":30.2590,\"longitude\":120.1490}",
				"aroundpoi", "[{\"latitude\":30.2600,\"longitude\":120.1510,\"onclick\":\"test\",\"id\":\"a\"},"
						+ "{\"latitude\":30.2580,\"longitude\":120.1470}]"));
		// gotoMapView only starts an intent; building UMMapActivity from that intent shows the map
		// it describes.
		UMMapActivity mapWindow = Robolectric.buildActivity(UMMapActivity.class, shadowOf(win).getNextStartedActivity())
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		UMMapView view = (UMMapView) ((ViewGroup) mapWindow.findViewById(android.R.id.content)).getChildAt(0);
		AMap map = mapOf(view);

		assertEquals(30.2590, map.getCameraPosition().target.latitude, 1e-9);
		assertEquals(120.1490, map.getCameraPosition().target.longitude, 1e-9);
		assertEquals(30.2590, view.getMainMarker().getPosition().latitude, 1e-9);
		assertTrue(hasMarkerAt(map, 30.2600, 120.1510));
		assertTrue(hasMarkerAt(map, 30.2580, 120.1470));

		// Tapping the marker with an onclick shows a toast whose text holds that point's JSON, id
		// included.
		tap(view, new LatLng(30.2600, 120.1510));
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("\"id\":\"a\""));
	}

	@Test
	public void addressAndCityMoveTheMapAndAMapTapRunsItsAction() {
		UMMapView view = mapInWindow();
		// mapaction names the handler a plain map tap runs; address with city is looked up and
		// moves both the camera and the shared geoMarker to the first place.
		view.setProperty("mapaction", "action:done");
		view.setProperty("address", "北山街1号");
		view.setProperty("city", "杭州");
		shadowOf(Looper.getMainLooper()).idle();
		AMap map = mapOf(view);
		assertEquals(30.2590, map.getCameraPosition().target.latitude, 1e-9);
		assertEquals(120.1490, GaodeInnerMapView.geoMarker.getPosition().longitude, 1e-9);

		// A tap away from any marker fires mapaction with the tapped point; the 1e-4 tolerance
		// allows for rounding through whole screen pixels.
		tap(view, new LatLng(30.2500, 120.1400));
		assertEquals(1, win.done.size());
		assertEquals(30.2500, win.done.get(0).getDouble("latitude", 0), 1e-4);
		assertEquals(120.1400, win.done.get(0).getDouble("longitude", 0), 1e-4);
	}

	@Test
	public void keywordShowsFoundPlacesAndTheirMarkersTakeTaps() {
		UMMapView view = mapInWindow();
		// A keyword search in the city puts a marker on every matching place, here both of the
		// set-up places.
		view.setProperty("city", "杭州");
		view.setProperty("keyword", "回收站");
		shadowOf(Looper.getMainLooper()).idle();
		AMap map = mapOf(view);
		assertTrue(hasMarkerAt(map, 30.2590, 120.1490));
		assertTrue(hasMarkerAt(map, 30.2100, 120.2100));

		tap(view, new LatLng(30.2100, 120.2100));
		// A found place's marker shows a toast beginning with marker - when tapped.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("marker - "));

		// a new keyword's places take the place of the last ones
		view.setProperty("keyword", "滨江");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(hasMarkerAt(mapOf(view), 30.2100, 120.2100));
		assertFalse(hasMarkerAt(mapOf(view), 30.2590, 120.1490));
	}

	@Test
	public void autoLocationShowsTheDeviceOnTheMap() throws Exception {
		// Both location permissions and an enabled network provider are needed before the control
		// can receive a fix.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) win.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		UMMapView view = mapInWindow();
		// the window went to the background and came back first
		view.onPause();
		view.onResume();
		// auto=true starts location updates; the simulated fix below is delivered when the main
		// looper runs.
		view.setProperty("auto", "true");
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(30.2101);
		fix.setLongitude(120.2102);
		// A Location without an elapsed-realtime stamp is not complete, so the stamp is set to
		// now.
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(lm).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();

		// location is JSON text with latitude, longitude and provider; the map's my-location and
		// its camera both follow the fix.
		JSONObject loc = new JSONObject(view.getProperty("location"));
		assertEquals(30.2101, loc.getDouble("latitude"), 1e-9);
		assertEquals(LocationManager.NETWORK_PROVIDER, loc.getString("provider"));
		assertNotNull(mapOf(view).getMyLocation());
		assertEquals(30.2101, mapOf(view).getCameraPosition().target.latitude, 1e-9);
	}
}
