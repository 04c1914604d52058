/*
 * Tests for the web page window. It is opened by its intent action and must load loads/index.html
 * from the assets. When that page finishes loading, the window must run $pageReady through
 * $router.eval. A second page finish must not run it again. A "url" extra selects another page
 * under the same folder.
 */
package com.galnovex.uap.um.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import java.io.InputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web page window: its page from assets/loads, then $pageReady() once. */
@RunWith(RobolectricTestRunner.class)
public class UMWebWindowTest {

	@After
	public void reset() {
		// Puts the static JSCorePool setting back to true, so that later tests start from the same
		// value.
		JSCorePool.setUseApplicationHandle(true);
	}

	@Test
	public void loadsItsPageAndCallsPageReadyOnce() throws Exception {
		Intent open = new Intent("com.galnovex.uap.um.core.UMWebWindow");
		// The intent action has to resolve to UMWebWindow through the package manager.
		assertEquals(UMWebWindow.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0).activityInfo.name);
		UMActivity w = Robolectric.buildActivity(UMWebWindow.class, open).setup().get();
		WebView page = (WebView) w.getContainer().getView();
		String index = "file:///android_asset/loads/index.html";
		assertEquals(index, shadowOf(page).getLastLoadedUrl());
		try (InputStream in = w.getAssets().open("loads/index.html")) {
			// The asset must exist and start with '<'.
			assertEquals('<', in.read());
		}
		// Simulate the page finishing. The window should then load a javascript: URL. Only its
		// text up to and including '()",' is compared, which leaves out the arguments that follow.
		shadowOf(page).getWebViewClient().onPageFinished(page, index);
		String ready = shadowOf(page).getLastLoadedUrl();
		assertEquals("javascript:$router.eval(\"com.galnovex.uap.um.core.UMWebWindowController\",\"$pageReady()\",",
				ready.substring(0, ready.indexOf("()\",") + 4));
		// a later page load inside the window does not call it again
		page.loadUrl(index + "#next");
		shadowOf(page).getWebViewClient().onPageFinished(page, index + "#next");
		assertEquals(index + "#next", shadowOf(page).getLastLoadedUrl());

		w = Robolectric.buildActivity(UMWebWindow.class, new Intent().putExtra("url", "help.html")).setup().get();
		assertEquals("file:///android_asset/loads/help.html", shadowOf((WebView) w.getContainer().getView()).getLastLoadedUrl());
	}
}
