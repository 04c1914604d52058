/*
 * Splits dotted paths and walks them through nested JSON objects to read or write a value; a
 * segment such as "list[3]" selects an element of a JSON array.
 */
package com.galnovex.uap.um.context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Common {
	public static List<String> split(String value, char sign) {
		List<String> r = new ArrayList<String>();
		int start = 0;
		// Empty pieces are dropped, so "a..b." gives ["a", "b"].
		for (int i = 0; i < value.length(); i++) {
			if (value.charAt(i) == sign) {
				String str = value.substring(start, i);
				start = i + 1;
				if (!str.equals(""))
					r.add(str);
			}
		}
		if (start < value.length())
			r.add(value.substring(start));
		return r;
	}

	public static Object getValue(String path, JSONObject value)
			throws JSONException {
		return getValue(split(path, '.'), value);

	}

	private static Object getValue(List<String> path, JSONObject value)
			throws JSONException {
		Object result = null;
		// Consumes the list from the front: "a.b[1].c" reads a, then element 1 of array b, then c,
		// and every non-final step must yield a JSONObject.
		if (path.size() > 1) {
			String p = path.get(0);
			path.remove(0);
			result = getValue(path, (JSONObject) getPathValue(p, value));
		} else
			result = getPathValue(path.get(0), value);

		return result;
	}

	public static void setValue(String path, JSONObject value, Object source)
			throws JSONException {
		setValue(split(path, '.'), value, source);
	}

	private static void setValue(List<String> path, JSONObject value,
			Object source) throws JSONException {
		// The last segment is the target, and the segments before it are resolved with getValue to
		// find the owning object.
		String name = path.get(path.size() - 1);
		if (path.size() > 1) {
			path.remove(path.size() - 1);
			value = (JSONObject) getValue(path, value);
		}
		int pos = name.indexOf('[');
		// "tags[2]" puts source at index 2 of the existing array "tags"; because pos must be above
		// 0, a segment starting with '[' is stored as a plain name.
		if (pos > 0) {
			// The index is the text between '[' and the last character, so the segment must end in
			// ']'.
			int index = Integer.parseInt(name.substring(pos + 1,
					name.length() - 1));
			name = name.substring(0, pos);
			value.getJSONArray(name).put(index, source);
		} else
			value.put(name, source);
	}

	private static Object getPathValue(String path, JSONObject value)
			throws JSONException {
		int pos = path.indexOf('[');
		if (pos > 0) {
			String name = path.substring(0, pos);
			int index = Integer.parseInt(path.substring(pos + 1,
					path.length() - 1));
			return value.getJSONArray(name).get(index);
		} else
			return value.get(path);
	}
}
