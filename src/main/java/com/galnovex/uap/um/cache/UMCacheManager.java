package com.galnovex.uap.um.cache;

public class UMCacheManager {
	private static UMCache<UMCache<Object>> mCache = new UMCache<UMCache<Object>>();

	/**
	 * The cache of that name, made empty on first use.
	 */
	public static synchronized UMCache<Object> getCache(String name) {
		if (!mCache.containsKey(name))
			mCache.set(name, new UMCache<Object>());
		return mCache.get(name);
	}
}
