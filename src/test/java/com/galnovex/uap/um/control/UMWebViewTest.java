/*
 * Tests the web view control on Robolectric's shadow web view, which records the last URL and data
 * loaded instead of rendering. Each test starts a window whose context holds the page URL and an
 * empty link; the control resolves #{page} and its bindfield against that context. Scripts passed
 * to exec wait for onPageFinished, which the test calls itself, and are then loaded as javascript:
 * URLs; waitForUrl runs the looper until such a load shows up.
 */
package com.galnovex.uap.um.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;

import com.galnovex.uap.um.core.AndroidInvoker;
import com.galnovex.uap.um.core.RecordingWindow;
import com.galnovex.uap.um.third.ThirdControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** UMWebView (C): a page from the window context with the script bridge, links, scripts after load, binding. */
@RunWith(RobolectricTestRunner.class)
public class UMWebViewTest {
	private static final String PAGE = "file:///android_asset/loads/index.html";
	private RecordingWindow win;

	@Before
	public void setUp() throws Exception {
		win = Robolectric.buildActivity(RecordingWindow.class).setup().get();
		win.setUMContext("{\"page\":\"" + PAGE + "\",\"link\":\"\"}");
	}

	/**
	 * Polls every 10 ms, at most 200 times (about 2 s), running the looper each time; on timeout
	 * the final assert reports the last URL loaded.
	 */
	private static void waitForUrl(ShadowWebView sw, String url) throws InterruptedException {
		for (int i = 0; i < 200 && !url.equals(sw.getLastLoadedUrl()); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(url, sw.getLastLoadedUrl());
	}

	@Test
	public void pageFromTheContextRunsItsScriptOnceLoaded() throws Exception {
		// zoom=true is expected to give the single-column layout algorithm, and adrinvoker is the
		// script bridge added to the page.
		UMWebView web = (UMWebView) ThirdControl.createControl(new UMWebView(win), "url=#{page};zoom=true");
		ShadowWebView sw = shadowOf(web);
		assertEquals(PAGE, sw.getLastLoadedUrl());
		assertTrue(sw.getJavascriptInterface("adrinvoker") instanceof AndroidInvoker);
		assertEquals(WebSettings.LayoutAlgorithm.SINGLE_COLUMN, web.getSettings().getLayoutAlgorithm());

		// A script sent before the page has finished must wait: after 150 ms the last load is
		// still the page.
		web.exec("show(1)", null);
		Thread.sleep(150);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("waits for the page", PAGE, sw.getLastLoadedUrl());
		// Calling onPageFinished by hand releases the queued script.
		sw.getWebViewClient().onPageFinished(web, PAGE);
		waitForUrl(sw, "javascript:show(1)");

		// html loads its markup as data, not as a URL.
		web.setProperty("html", "<b>回收</b>");
		assertEquals("<b>回收</b>", sw.getLastLoadData().data);
	}

	@Test
	public void linksStayInTheViewOrGoToPhoneMailAndBrowser() throws Exception {
		// bindfield=link ties the view's URL to the context's link field in both directions.
		UMWebView web = (UMWebView) ThirdControl.createControl(new UMWebView(win), "bindfield=link");
		ShadowWebView sw = shadowOf(web);
		// Once the context is set with the second argument true, the page loads, so the bound view
		// has been refreshed from it.
		win.setUMContext("{\"link\":\"" + PAGE + "\"}", true);
		assertEquals(PAGE, sw.getLastLoadedUrl());

		// Phone links return true, are handled outside the view, and start a call intent.
		assertTrue(sw.getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086"));
		Intent call = shadowOf(win).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:10086", call.getDataString());

		// Mail links start a chooser whose wrapped intent carries the address in EXTRA_EMAIL.
		assertTrue(sw.getWebViewClient().shouldOverrideUrlLoading(web, "mailto:hui@shou.cn"));
		Intent mail = shadowOf(win).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "hui@shou.cn" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		// Other links load in the view, and collectAll writes the new URL back into link.
		sw.getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost/b.html");
		assertEquals("http://localhost/b.html", sw.getLastLoadedUrl());
		win.collectAll();
		assertEquals("http://localhost/b.html", win.getValue("link"));

		// With webclient=true, http links go to an outside browser through ACTION_VIEW instead.
		web.setProperty("webclient", "true");
		assertTrue(sw.getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost/c.html"));
		Intent view = shadowOf(win).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://localhost/c.html", view.getDataString());
	}
}
