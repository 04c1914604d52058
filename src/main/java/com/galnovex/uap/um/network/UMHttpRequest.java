/*
 * Describes one request for UMServerProxy: the address and method are fixed at construction, while
 * the POST body and the GET parameters stay null until they are set.
 */
package com.galnovex.uap.um.network;

import java.util.Map;

/**
 * The request UMServerProxy sends: its address and method, the body of a POST, the parameters of a GET.
 */
public class UMHttpRequest {
	private String mUrl;
	private UMServerProxy.HttpMethod mMethod;
	/**
	 * Null means no body was set.
	 */
	private String mPostdata = null;
	private Map<String, String> mParams = null;

	public UMHttpRequest(String url, UMServerProxy.HttpMethod method) {
		mUrl = url;
		mMethod = method;
	}

	public String getUrl() {
		return mUrl;
	}

	/**
	 * The method's name: "GET", "POST" or "DOWN".
	 */
	public String getMethodString() {
		return mMethod.name();
	}

	public String getPostdata() {
		return mPostdata;
	}

	public void setPostdata(String postdata) {
		mPostdata = postdata;
	}

	public Map<String, String> getParams() {
		return mParams;
	}

	public void setParams(Map<String, String> params) {
		mParams = params;
	}
}
