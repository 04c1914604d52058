/*
 * Holds one page's controller and DSL addresses as NativeWebProject.parseJSONObject reads them; a
 * key missing from the project JSON arrives as the empty string.
 */
package com.galnovex.uap.um.core.nativeweb;

/**
 * One page of a native-web project: its script controller (an http:// address or a local absolute
 * path) and its DSL page (an http:// address: NWWindowActivity fetches it with an HTTP GET).
 */
public class NativeWebViewDefine {
	private String mController = "";
	private String mDsl = "";

	public NativeWebViewDefine(String controller, String dsl) {
		mController = controller;
		mDsl = dsl;
	}

	public String getController() {
		return mController;
	}

	public String getDsl() {
		return mDsl;
	}
}
