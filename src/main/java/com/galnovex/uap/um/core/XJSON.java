/*
 * Path reads and writes go through Common.getValue and Common.setValue. The getters here turn a
 * missing path into null or "" instead of an exception, while setValue turns a bad path into a
 * RuntimeException.
 */
package com.galnovex.uap.um.core;

import com.galnovex.uap.um.context.Common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object read and written by paths such as "order.items[2].price", as a window context or
 * a list row.
 */
public class XJSON extends JSONObject implements IUMContextAccessor {

	public XJSON() {
		super();
	}

	public XJSON(String json) throws JSONException {
		super(json);
	}

	public XJSON(JSONObject json) {
		super();
		// Copies the top-level keys only; nested objects and arrays are shared with the source,
		// not copied.
		if (json != null) {
			java.util.Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				try {
					put(key, json.get(key));
				} catch (JSONException e) {
					// keys come from the object itself
				}
			}
		}
	}

	@Override
	public XJSON getUMContext() {
		return this;
	}

	/**
	 * The value at the path, or null when the path leads nowhere.
	 */
	@Override
	public Object getValue(String path) throws JSONException {
		try {
			Object v = Common.getValue(path, this);
			// JSONObject.NULL is returned as plain null, so a stored JSON null and a missing path
			// read the same.
			return v == JSONObject.NULL ? null : v;
		} catch (JSONException e) {
			return null;
		} catch (ClassCastException e) {
			return null;
		}
	}

	@Override
	public void setValue(String path, Object value) {
		try {
			Common.setValue(path, this, value);
		} catch (JSONException e) {
			throw new RuntimeException("无效的路径 - " + path, e);
		}
	}

	/**
	 * The text at the path, or "" when there is none.
	 */
	@Override
	public String getString(String path) {
		// Overrides JSONObject.getString, so a plain key is read as a one-step path, and a missing
		// one gives "" instead of throwing.
		try {
			Object v = getValue(path);
			return v == null ? "" : v.toString();
		} catch (JSONException e) {
			return "";
		}
	}

	/**
	 * The array at the path, or null when the path leads to no array.
	 */
	@Override
	public JSONArray getJSONArray(String path) {
		try {
			Object v = getValue(path);
			return v instanceof JSONArray ? (JSONArray) v : null;
		} catch (JSONException e) {
			return null;
		}
	}
}
