package com.galnovex.uap.um.cache;

public class UMCacheManager {
	private static UMCache<UMCache<Object>> mCache = new UMCache<UMCache<Object>>();

	/**
	 * An unknown name gets a new, empty cache, kept under that name.
	 */
	public static UMCache<Object> getCache(String name) {
		if (!mCache.containsKey(name)) {
			mCache.set(name, new UMCache<Object>());
		}
		return mCache.get(name);
	}
}
