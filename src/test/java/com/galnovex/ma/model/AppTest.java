/*
 * Checks App.isNeedUpdate when the installed version, set through the Robolectric package manager
 * shadow, is 1.9.
 */
package com.galnovex.ma.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void versionsCompareByNumericParts() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9";
		// 1.10 is newer because parts compare as numbers (10 > 9), and 1.9.0 does not count as
		// newer than 1.9.
		assertTrue(App.isNeedUpdate(app, "1.10"));
		assertTrue(App.isNeedUpdate(app, "1.9.1"));
		assertFalse(App.isNeedUpdate(app, "1.8.9"));
		assertFalse(App.isNeedUpdate(app, "1.9.0"));
	}
}
