/*
 * A generic string-keyed store over a HashMap: get returns null for absent keys, and set replaces
 * any earlier value.
 */
package com.galnovex.uap.um.cache;

import java.util.HashMap;

public class UMCache<T> {
	private HashMap<String, T> mData = new HashMap<String, T>();

	public T get(String key) {
		return mData.get(key);
	}

	public void set(String key, T data) {
		mData.put(key, data);
	}

	public boolean containsKey(String key) {
		return mData.containsKey(key);
	}
}
