/*
 * Generic asynchronous result: an int code whose meaning the caller defines, plus a value.
 */
package com.galnovex.uap.um.util;

/**
 * Told the result of work that ends later: what happened (a code the caller knows) and its value.
 */
public interface SimpleCallback {
	void callback(int what, Object value);
}
