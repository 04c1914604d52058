/*
 * Owns the WebView that runs a controller's page, taken from JSCorePool and given back on destroy.
 * The constructor loads the controller's load page, or the web start page in web mode, and
 * attaches the dialog client and the page-finish client. Scripts are sent as javascript: URLs
 * through call and loadUrl; loadUrl also creates the WebView when the constructor made none.
 */
package com.galnovex.uap.um.core;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.common.StringFormat;
import com.galnovex.uap.um.log.ULog;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

public final class JSCore {
	private WebView js = null;
	/**
	 * Held softly so this core does not keep the activity alive; loadUrl gives up when it has been
	 * cleared.
	 */
	private SoftReference<UMActivity> context = null;
	private static final String JAVASCRIPT_PREFIX = "javascript:";
	/**
	 * 加载控制器对应的页面并设置回调
	 * 
	 * @param ctx
	 * @param callback
	 */
	public JSCore(UMActivity ctx, IPageFinish callback) {
		context = new SoftReference<UMActivity>(ctx);
		// With no controller name no WebView is created here and js stays null until loadUrl
		// creates one.
		if (!Common.isEmpty(ctx.getControllerName())) {
			js = JSCorePool.getInstance().getWebView(ctx);
			String jsname = "file:///android_asset/loads/load"
					+ ctx.getControllerName() + ".html";
			if (ctx.isWeb()) {
				jsname = "file:///android_asset/loads/" + ctx.getWebStartPage();
			}
			ULog.logJS("load file : " + jsname);
			js.setWebChromeClient(new JSClient(ctx));
			js.setWebViewClient(new JSClient2(ctx, callback));
			js.loadUrl(jsname);
		}
	}

	public String stringByEvaluatingJavaScriptFromString(String script) {
		try {
			// Reaches private WebView fields by reflection to evaluate a script and return its
			// result as text; any of the caught failures prints a stack trace and returns null.
			Field field_webviewcore = WebView.class
					.getDeclaredField("mWebViewCore");
			field_webviewcore.setAccessible(true);
			Object obj_webviewcore = field_webviewcore.get(js);

			Field field_BrowserFrame = obj_webviewcore.getClass()
					.getDeclaredField("mBrowserFrame");
			field_BrowserFrame.setAccessible(true);
			Object obj_frame = field_BrowserFrame.get(obj_webviewcore);

			Method method_stringByEvaluatingJavaScriptFromString = obj_frame
					.getClass().getMethod(
							"stringByEvaluatingJavaScriptFromString",
							String.class);
			Object obj_value = method_stringByEvaluatingJavaScriptFromString
					.invoke(obj_frame, script);
			return String.valueOf(obj_value);

		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 加载执行JS方法
	 * 
	 * @param method
	 */
	public void call(String method) {
		// The argument is loaded as a URL as given, so a script must carry its own "javascript:"
		// prefix.
		js.loadUrl(method);// 任意JS方法
	}

	/**
	 * 执行扩展脚本
	 * 
	 * @param file
	 */
	public void loadLibrary(String file) {
		stringByEvaluatingJavaScriptFromString(file);
	}

	public void destroy() {
		Log.d("JSCore", "jscore destroy.");
		if (js != null) {
			// The WebView is handed back to the pool; this core keeps its reference, so it should
			// not be used afterwards.
			JSCorePool.getInstance().removeWebView(js);
		}
	}

	public static String getMethodName(String method) {
		int pos = method.indexOf("(");
		// "save(1)" gives "save"; with no parenthesis, or one at index 0, the text comes back
		// unchanged.
		return pos > 0 ? method.substring(0, pos).trim() : method;
	}

	public static void execJsMethod(String jsmethod, View sender,
			JSONObject params) {
		execJsMethod((UMActivity) sender.getContext(), jsmethod,
				UMActivity.getIdByView(sender), params);
	}

	public static void execJsMethod(UMActivity ctx, String jsmethod,
			String sender, JSONObject params) {
		// Quotes in the params JSON are escaped and the sender is wrapped in escaped quotes, since
		// the resulting call text is embedded again inside a quoted string downstream.
		String jsfunc = StringFormat.format("{0}(\\\"{1}\\\",{2})", jsmethod,
				sender, params.toString().replace("\"", "\\\""));
		ctx.run(jsfunc, UMEventArgs.obtain(ctx));
	}

	public View getView() {
		return js;
	}

	public void loadUrl(String url, IPageFinish callback) {
		// The WebView is created lazily here when the constructor skipped it; later calls only
		// load the URL and keep the clients already set.
		if (js == null) {
			UMActivity ctx = context.get();
			if (ctx == null) {
				return;
			}
			js = JSCorePool.getInstance().getWebView(ctx);
			ULog.logJS("load file : " + url);
			js.setWebChromeClient(new JSClient(ctx));
			if (callback == null) {
				// With no callback given, the activity itself receives the page-finish
				// notifications.
				js.setWebViewClient(new JSClient2(ctx, ctx));
			} else {
				js.setWebViewClient(new JSClient2(ctx, callback));
			}
		}
		js.loadUrl(url);
	}

	public void loadUrl(String url) {
		loadUrl(url, null);
	}

}
