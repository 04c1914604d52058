/*
 * getUMContext exposes the whole JSON object; getValue and setValue reach one value inside it by
 * path.
 */
package com.galnovex.uap.um.core;

import org.json.JSONException;

/**
 * Gives binders and expressions the context they read and write: a window's context, or one row
 * of a list.
 */
public interface IUMContextAccessor {
	XJSON getUMContext();

	Object getValue(String path) throws JSONException;

	void setValue(String path, Object value);
}
