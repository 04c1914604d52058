/*
 * Exercises UMDevice.getLocation against Robolectric's shadow LocationManager, with the test
 * feeding fixes by hand. Each request names a context field through bindfield and a callback
 * action, and every accepted fix is written to that field and fires the callback, which
 * RecordingWindow counts in done. setUp grants location permissions, enables the GPS and network
 * providers and seeds Places with one place, so address lookup has an entry to return. A request
 * is single by default and stops after its first fix; with single false and a provider named, it
 * keeps taking that provider's fixes only.
 */
package com.galnovex.uap.um.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.services.core.Places;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.RecordingWindow;
import com.galnovex.uap.um.core.XJSON;
import com.galnovex.uap.um.runtime.UMDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Location (B6): UMDevice.getLocation through AMapLocProcessor; the test is the device (platform location manager). */
@RunWith(RobolectricTestRunner.class)
public class LocationProcessorTest {
	private RecordingWindow win;
	private LocationManager lm;

	@Before
	public void setUp() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		win = Robolectric.buildActivity(RecordingWindow.class).setup().get();
		lm = (LocationManager) win.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Places.clear();
		Places.add("杭州", "西湖回收站", "杭州市西湖区北山街1号", 30.2590, 120.1490);
	}

	/** A fix from the provider, seconds after the start. */
	private void fix(String provider, double lat, double lng, int second) {
		Location l = new Location(provider);
		l.setLatitude(lat);
		l.setLongitude(lng);
		// Seconds are turned into nanoseconds, so second 10 gives 10,000,000,000.
		l.setElapsedRealtimeNanos(second * 1000000000L);
		shadowOf(lm).simulateLocation(l);
		// Listener calls are posted to the main looper, so it must be drained before the context
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private XJSON loc() throws Exception {
		// Wraps the loc object that the request writes into the window context, read again on each
		// call.
		return new XJSON(win.getUMContext().getJSONObject("loc"));
	}

	@Test
	public void fixWithAddressReachesContextAndCallback() throws Exception {
		UMDevice.getLocation(new UMEventArgs(win, "bindfield", "loc", "isgetaddress", "true", "callback", "action:done"));
		fix(LocationManager.NETWORK_PROVIDER, 30.2591, 120.1491, 1);

		assertEquals(30.2591, loc().getDouble("latitude"), 1e-9);
		assertEquals(120.1491, loc().getDouble("longitude"), 1e-9);
		// With isgetaddress true, the address is the one seeded into Places in setUp.
		assertEquals("杭州市西湖区北山街1号", loc().getString("address"));
		assertEquals(1, win.done.size());
	}

	@Test
	public void singleFixStopsAfterTheFirstAndRepeatedFollowsOn() throws Exception {
		UMDevice.getLocation(new UMEventArgs(win, "bindfield", "loc", "callback", "action:done"));
		fix(LocationManager.NETWORK_PROVIDER, 30.10, 120.10, 1);
		// This later fix is ignored because the single request has already stopped, so latitude
		// stays 30.10 and done stays at 1.
		fix(LocationManager.NETWORK_PROVIDER, 30.20, 120.20, 10);
		assertEquals(1, win.done.size());
		assertEquals(30.10, loc().getDouble("latitude"), 1e-9);

		UMDevice.getLocation(new UMEventArgs(win, "bindfield", "loc", "provider", "GPS", "single", "false",
				"callback", "action:done"));
		// A network fix does not count for a GPS request and the first request is stopped, so done
		// grows only by the two GPS fixes: 1 + 2 = 3.
		fix(LocationManager.NETWORK_PROVIDER, 30.30, 120.30, 20);
		fix(LocationManager.GPS_PROVIDER, 30.40, 120.40, 30);
		fix(LocationManager.GPS_PROVIDER, 30.50, 120.50, 40);
		assertEquals(3, win.done.size());
		assertEquals(30.50, loc().getDouble("latitude"), 1e-9);
		assertEquals(LocationManager.GPS_PROVIDER, loc().getString("provider"));
	}
}
