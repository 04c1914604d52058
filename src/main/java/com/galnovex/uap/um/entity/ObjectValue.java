/*
 * Value holder backed by a map. The no-argument form uses a new HashMap; the other wraps the
 * caller's map, so writes show in both.
 */
package com.galnovex.uap.um.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 内部数据对象
 */
public class ObjectValue implements WeaklyValueObject {
	private static final long serialVersionUID = 6458530559953075455L;

	Map<String, Object> innerData = null;

	public ObjectValue() {
		this.innerData = new HashMap<String, Object>();
	}

	public ObjectValue(Map<String, Object> value) {
		if (value == null) {
			throw new Error("value is null");
		}
		this.innerData = value;
	}

	public Set<String> keySet() {
		// A live view of the keys: removing from it removes attributes.
		return this.innerData.keySet();
	}

	@Override
	public Object getValue(String key) {
		// Returns null both for a missing key and for one mapped to null; containsKey tells them
		// apart.
		return this.innerData.get(key);
	}

	@Override
	public void setValue(String key, Object value) {
		this.innerData.put(key, value);
	}

	public boolean containsKey(String key) {
		return this.innerData.containsKey(key);
	}

	@Override
	public void clear() {
		this.innerData.clear();
	}

	@Override
	public String toString() {
		return innerData.toString();
	}
}
