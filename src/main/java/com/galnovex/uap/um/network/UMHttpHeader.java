/*
 * Keeps the caller's map itself, not a copy, so later changes to that map reach the headers that
 * are sent.
 */
package com.galnovex.uap.um.network;

import java.util.Map;

/**
 * The headers UMServerProxy sends with every request, by name.
 */
public class UMHttpHeader {
	private Map<String, String> mParams;

	public UMHttpHeader(Map<String, String> params) {
		mParams = params;
	}

	public Map<String, String> getParams() {
		return mParams;
	}
}
