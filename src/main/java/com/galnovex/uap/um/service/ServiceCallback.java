/*
 * Result of an asynchronous service: execute gets the JSON answer, and error gets the failure's
 * code and message.
 */
package com.galnovex.uap.um.service;

import org.json.JSONObject;

/**
 * Told the answer of a service that ends later, or its failure (a code and a message).
 */
public interface ServiceCallback {
	void execute(JSONObject response);

	void error(String code, String message);
}
