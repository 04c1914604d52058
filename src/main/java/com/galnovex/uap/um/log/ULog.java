/*
 * Thin wrappers over android.util.Log at debug level, with one tag per area, so each area can be
 * filtered by its tag.
 */
package com.galnovex.uap.um.log;

import android.util.Log;

/**
 * The framework's log: lifecycle, actions, scripts and services, each under its own tag.
 */
public class ULog {
	public static void logLC(String event, Object owner) {
		// Logs the owner's class name, not its toString.
		Log.d("UMLifeCycle", event + " - " + owner.getClass().getName());
	}

	public static void logAction(String actionid, String message, Object args) {
		Log.d("UMAction", actionid + " " + message + " " + args);
	}

	public static void logJS(String message) {
		Log.d("UMJS", message);
	}

	public static void logJSDebug(String message) {
		Log.d("UMJSDebug", message);
	}

	public static void logJS_D(String message) {
		Log.d("UMJSConsole", message);
	}

	public static void logService(String method, Object args) {
		Log.d("UMService", method + " " + args);
	}

	public static void time(String tag, long start) {
		// Logs the time elapsed since start; a start taken 250 ms earlier logs "tag 250ms".
		Log.d("UMTime", tag + " " + (System.currentTimeMillis() - start) + "ms");
	}
}
