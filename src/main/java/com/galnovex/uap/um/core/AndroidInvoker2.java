/*
 * Forwards each script call with its window to ServiceInvoker.run.
 */
package com.galnovex.uap.um.core;

import java.lang.ref.SoftReference;

/**
 * The "adrinvoker" bridge object of a page script: a script calls a native service by name with
 * its arguments as JSON text, and gets the service's answer as text.
 */
public class AndroidInvoker2 {
	/**
	 * Soft, so the WebView holding this bridge does not keep the window reachable; once cleared,
	 * null is passed on.
	 */
	private final SoftReference<UMActivity> mCtx;

	public AndroidInvoker2(UMActivity ctx) {
		mCtx = new SoftReference<UMActivity>(ctx);
	}

	public String call(String method, String args) {
		return ServiceInvoker.run(mCtx.get(), method, args);
	}
}
