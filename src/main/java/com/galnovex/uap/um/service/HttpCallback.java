/*
 * Receives the response body of a finished HTTP request as a string.
 */
package com.galnovex.uap.um.service;

/**
 * Told the text an HTTP request answered.
 */
public interface HttpCallback {
	void execute(String result);
}
