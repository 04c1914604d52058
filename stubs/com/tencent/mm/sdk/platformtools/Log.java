/*
 * Stand-in for the log class of an old outside messaging SDK (com.tencent.mm.sdk.platformtools.Log), which can't
 * be had. The framework only writes debug lines through it; this hands them on to android.util.Log.
 */
package com.tencent.mm.sdk.platformtools;

public class Log {
	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}
}
