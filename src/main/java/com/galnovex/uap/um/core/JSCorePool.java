/*
 * A lazily made process-wide instance hands out a new WebView on every call, never a reused one,
 * and keeps each in a list until removeWebView takes it out and destroys it.
 */
package com.galnovex.uap.um.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import java.util.ArrayList;

/**
 * Makes the WebViews that run the windows' page scripts: JavaScript on, and the same "adrinvoker"
 * bridge object that UMWebView carries.
 */
public class JSCorePool {
	private static JSCorePool sInstance = null;
	private static boolean sUseApplicationHandle = true;
	private final ArrayList<WebView> mViews = new ArrayList<WebView>();

	public static synchronized JSCorePool getInstance() {
		if (sInstance == null) {
			sInstance = new JSCorePool();
		}
		return sInstance;
	}

	/**
	 * True: the hidden script WebViews are made on the application context. A window that shows its
	 * WebView (UMWebActivity) turns it off, so the view belongs to that window.
	 */
	public static void setUseApplicationHandle(boolean value) {
		sUseApplicationHandle = value;
	}

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	public WebView getWebView(UMActivity ctx) {
		// The bridge still gets the window itself, held softly, even when the view is made on the
		// application context.
		Context c = sUseApplicationHandle ? ctx.getApplicationContext() : ctx;
		WebView js = new WebView(c);
		js.getSettings().setJavaScriptEnabled(true);
		js.getSettings().setDomStorageEnabled(true);
		// From API 17 on, scripts can call only annotated methods, so the annotated subclass is
		// used there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			js.addJavascriptInterface(new AndroidInvoker(ctx), "adrinvoker");
		} else {
			js.addJavascriptInterface(new AndroidInvoker2(ctx), "adrinvoker");
		}
		mViews.add(js);
		return js;
	}

	public void removeWebView(WebView js) {
		mViews.remove(js);
		js.destroy();
	}
}
