/*
 * Wraps a JSON object as a context, reading and writing values by path through Common's getValue
 * and setValue.
 */
package com.galnovex.uap.um.context;

import com.galnovex.uap.um.context.exception.ContextMappingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Context object encapsulated a JSON object, such as the context a page script hands over
 * (UMArgs). Paths are dotted and indexed, e.g. "order.items[2].price".
 */
public class UMJSONContext extends AbstractUMContext {
	private JSONObject json = null;

	public UMJSONContext(JSONObject value) {
		// The object is kept by reference, so writes through this context change the object the
		// caller handed over.
		json = value;
	}

	@Override
	public Object getValue(String path) throws ContextMappingException {
		try {
			return Common.getValue(path, json);
		} catch (JSONException e) {
			// JSON errors surface as ContextMappingException, with the JSON error as the cause.
			throw new ContextMappingException(e);
		}
	}

	@Override
	public void setValue(String path, Object value) throws ContextMappingException {
		try {
			Common.setValue(path, json, value);
		} catch (JSONException e) {
			throw new ContextMappingException(e);
		}
	}
}
