/*
 * A WebViewClient that passes load completion to onAfterInit and load errors, with the failing
 * URL, to onError, after the default handling has run.
 */
package com.galnovex.uap.um.core;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.SoftReference;

/**
 * Tells its IPageFinish when the script page has finished loading, or failed to.
 */
public class JSClient2 extends WebViewClient {
	private final SoftReference<UMActivity> mCtx;
	private final IPageFinish mCallback;

	public JSClient2(UMActivity ctx, IPageFinish callback) {
		mCtx = new SoftReference<UMActivity>(ctx);
		mCallback = callback;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Only while the window is still reachable and a callback was given; otherwise the event
		// is dropped.
		if (mCtx.get() != null && mCallback != null) {
			mCallback.onAfterInit();
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (mCtx.get() != null && mCallback != null) {
			mCallback.onError(failingUrl);
		}
	}
}
