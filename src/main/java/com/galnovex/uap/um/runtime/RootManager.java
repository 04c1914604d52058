/*
 * Reports the device as rooted when any path in a fixed list of su locations exists. The first
 * match stops the scan, and false means none was found.
 */
package com.galnovex.uap.um.runtime;

import java.io.File;

/**
 * 判断设备是否已经Root：在常见的路径上查找su程序
 */
public class RootManager {

	private static final String[] SU_PATHS = { "/system/bin/su", "/system/xbin/su", "/sbin/su",
			"/system/sbin/su", "/vendor/bin/su", "/su/bin/su", "/system/bin/failsafe/su",
			"/data/local/su", "/data/local/bin/su", "/data/local/xbin/su" };

	public static boolean isRooted() {
		for (String path : SU_PATHS) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}
}
