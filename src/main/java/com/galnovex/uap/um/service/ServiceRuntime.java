package com.galnovex.uap.um.service;

import android.content.Context;

import com.galnovex.uap.um.application.ApplicationContext;
import com.galnovex.uap.um.common.Common;

/**
 * Where the app's server (maserver) is: the application's host and port settings.
 */
public class ServiceRuntime {

	/**
	 * "http://host:port" (https when set), or "" when no host is set.
	 */
	public static String getHostEx(Context ctx) {
		ApplicationContext app = ApplicationContext.getCurrent(ctx);
		String host = app.getHost();
		if (Common.isEmpty(host)) {
			return "";
		}
		String port = app.getPort();
		return (ApplicationContext.getHttps() ? "https://" : "http://") + host + (Common.isEmpty(port) ? "" : ":" + port);
	}
}
