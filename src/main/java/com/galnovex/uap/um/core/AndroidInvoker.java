/*
 * Re-declares call with @JavascriptInterface so page scripts on Android 4.2 and later can reach
 * it; the call itself stays in AndroidInvoker2.
 */
package com.galnovex.uap.um.core;

import android.webkit.JavascriptInterface;

/**
 * The bridge object from Android 4.2 on, where a script sees only annotated methods.
 */
public class AndroidInvoker extends AndroidInvoker2 {

	public AndroidInvoker(UMActivity ctx) {
		super(ctx);
	}

	@Override
	@JavascriptInterface
	public String call(String method, String args) {
		return super.call(method, args);
	}
}
