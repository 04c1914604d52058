/*
 * Value holder that stores attributes in an org.json JSONObject, either parsed from a string or
 * wrapped as given.
 */
package com.galnovex.uap.um.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内部数据对象
 */

public class JsonObjectValue implements WeaklyValueObject {
	private static final long serialVersionUID = -2829967042544524370L;

	JSONObject innerData = null;

	public JsonObjectValue(String jsonStr) {
		try {
			this.innerData = new JSONObject(jsonStr);
		} catch (JSONException e) {
			throw new Error(e);
		}
	}

	public JsonObjectValue(JSONObject json) {
		if (json == null) {
			throw new Error("value is null");
		}
		this.innerData = json;
	}

	@Override
	public Object getValue(String key) {
		Object o;
		try {
			// A missing key makes get throw, so this prints a stack trace and returns null.
			o = this.innerData.get(key);
		} catch (JSONException e) {
			e.printStackTrace();
			o = null;
		}
		return o;
	}

	@Override
	public void setValue(String key, Object value) {
		try {
			// putOpt skips a null key or value, so setting null leaves any previous value in
			// place.
			this.innerData.putOpt(key, value);
		} catch (JSONException e) {
			throw new Error(e);
		}
	}

	@Override
	public void clear() {
		// Replaces the object instead of emptying it, so a JSONObject passed to the constructor
		// keeps its contents.
		this.innerData = new JSONObject();
	}
}
