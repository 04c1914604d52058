/*
 * Always returns a new AMapLocProcessor for the given context.
 */
package com.galnovex.uap.um.location;

import android.content.Context;

/**
 * 取得定位处理器
 */
public class LocationFactory {

	public static LocationProcessor getProcessor(Context ctx) {
		return new AMapLocProcessor(ctx);
	}
}
