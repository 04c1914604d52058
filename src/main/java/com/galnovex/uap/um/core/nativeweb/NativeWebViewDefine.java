package com.galnovex.uap.um.core.nativeweb;

/**
 * One page of a native-web project: its script controller and its DSL page (http:// addresses or local
 * absolute paths).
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
