/*
 * Converts entities to and from org.json objects. An entity becomes a JSON object holding
 * "entityName" plus each attribute as a string, a list becomes an array under "list", and
 * loadFromJson copies every JSON key back into an entity. JSONException is rethrown as an Error.
 */
package com.galnovex.uap.um.entity;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EntityTools {
	static public JSONObject ToJsonObject(Object value) {
		JSONObject rs;

		if (value instanceof Entity) {
			rs = ToJson((Entity) value);
		} else {
			// Anything that is not an Entity is cast to a List, so other types fail with
			// ClassCastException.
			rs = new JSONObject();
			try {
				rs.put("list", ToJsonArray((List<Entity>) value));
			} catch (JSONException e) {
				throw new Error(e);
			}
		}

		return rs;
	}

	static public JSONObject ToJson(Entity value) {
		JSONObject rs = new JSONObject();
		try {
			rs.put("entityName", value.getEntityName());

			for (String key : value) {
				// getString turns null attributes into "". An attribute named entityName
				// overwrites the entity name written above.
				rs.put(key, value.getString(key));
			}
		} catch (JSONException ex) {
			throw new Error(ex);
		}
		return rs;
	}

	static public JSONArray ToJsonArray(List<Entity> values) {
		JSONArray rs = new JSONArray();

		for (int i = 0; i < values.size(); i++) {
			try {
				rs.put(i, ToJson(values.get(i)));
			} catch (JSONException e) {
				throw new Error(e);
			}
		}
		return rs;
	}

	static public Entity loadFromJson(Entity _obj, JSONObject value) {
		Iterator<String> keys = value.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// Every key is copied, including "entityName" from ToJson output, which becomes an
			// ordinary attribute.
			_obj.set(key, value.opt(key));
		}
		return _obj;
	}

	public static Entity loadFromJson(Entity _obj, String value)
			throws JSONException {
		return loadFromJson(_obj, new JSONObject(value));
	}
}
