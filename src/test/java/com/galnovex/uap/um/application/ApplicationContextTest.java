/*
 * Checks the values ApplicationContext reads from the app's configuration and device, that its
 * setters change them, and that reset restores them.
 */
package com.galnovex.uap.um.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galnovex.uap.um.runtime.UMDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationContextTest {

	@Test
	public void configureDeviceAndPackageValues() throws Exception {
		Application ctx = RuntimeEnvironment.getApplication();
		// reset comes first so that values left by other tests do not carry over.
		ApplicationContext.reset(ctx);
		ApplicationContext app = ApplicationContext.getCurrent(ctx);
		assertEquals("tide", app.getApplicationID());
		assertEquals("localhost", app.getHost());
		assertEquals("http://localhost:8080", app.getValue("MAServer"));
		ApplicationContext.setHttps(true);
		// Keys match ignoring case, and the https flag changes the scheme of the server address;
		// the flag is static, so it is turned back off.
		assertEquals("https://localhost:8080", app.getValue("maserver"));
		ApplicationContext.setHttps(false);
		assertEquals("android", app.getValue("platform"));
		assertEquals("com.zenteza.tide", app.getPackageName());
		assertEquals("1.0", app.getVersionName());
		assertEquals("1", app.getVersionCode());
		assertEquals(UMDevice.getDeviceInfo(ctx).optString("deviceid"), app.getDeviceID());
		assertTrue(ApplicationContext.getDensity() > 0);

		app.setValue("Token", "t1");
		app.setUser("u1");
		assertEquals("t1", app.getToken());
		assertEquals("u1", app.getValue("USER"));
		// Unknown keys give an empty string, and an empty host gives an empty server address.
		assertEquals("", app.getValue("none"));
		app.setHost("");
		assertEquals("", app.getValue("maserver"));
		ApplicationContext.reset(ctx);
		// reset drops the token and restores the configured host.
		assertEquals("", ApplicationContext.getCurrent(ctx).getToken());
		assertEquals("localhost", ApplicationContext.getCurrent(ctx).getHost());
	}
}
