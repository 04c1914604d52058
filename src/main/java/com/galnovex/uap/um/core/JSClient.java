/*
 * Routes JavaScript dialogs and console output of the page's WebView to the activity and the log.
 * Alerts and confirms are shown through the activity's showMessage and settle the JsResult from
 * the dialog buttons; when the activity is no longer reachable, the default WebChromeClient
 * handling is used instead.
 */
package com.galnovex.uap.um.core;

import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.galnovex.uap.um.common.StringFormat;
import com.galnovex.uap.um.log.ULog;

import java.lang.ref.SoftReference;

public class JSClient extends WebChromeClient {
	/**
	 * Held softly so this client does not keep the activity alive; each callback checks whether it
	 * has been cleared.
	 */
	public SoftReference<UMActivity> ctx;

	public JSClient(UMActivity context) {
		this.ctx = new SoftReference<UMActivity>(context);
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			final JsResult result) {
		if (ctx.get() == null) {
			return super.onJsConfirm(view, url, message, result);
		} else {
			ctx.get().showMessage("提示", message, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.cancel();
				}
			});
			// Returning true tells the WebView the dialog is handled here, so the page waits until
			// a button confirms or cancels the result.
			return true;
		}
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {
		if (ctx.get() == null) {
			return super.onJsAlert(view, url, message, result);
		} else {
			ctx.get().showMessage("提示", message, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			});
			return true;
		}
	}

	@Override
	public void onConsoleMessage(String message, int lineNumber, String sourceID) {
		// Log lines look like "L12[<millis>][<source>] : message".
		String msg = StringFormat.format("L{0}[{1}][{2}] : {3}", lineNumber,
				System.currentTimeMillis(), sourceID, message);
		ULog.logJS_D(msg);
	}
}
