package com.galnovex.uap.um.cache;

public class UMCacheManager {
	private static UMCache<UMCache<Object>> mCache = new UMCache<UMCache<Object>>();

	/**
	 * Returns null for an unknown name. This class itself never adds a cache.
	 */
	public static UMCache<Object> getCache(String name) {
		return mCache.get(name);
	}
}
