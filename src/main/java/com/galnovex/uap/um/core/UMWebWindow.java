/*
 * Supplies the namespace and controller name under which its script code is found, and builds
 * nothing in onInit; everything else comes from UMWebActivity.
 */
package com.galnovex.uap.um.core;

import android.os.Bundle;

/**
 * The web page window, started by its intent action "com.galnovex.uap.um.core.UMWebWindow": shows
 * assets/loads/&lt;url extra or index.html&gt; and, once it has loaded, calls its $pageReady() as
 * $router.eval("com.galnovex.uap.um.core.UMWebWindowController", "$pageReady()", ...).
 */
public class UMWebWindow extends UMWebActivity {

	@Override
	public String getNameSpace() {
		return "com.galnovex.uap.um.core";
	}

	@Override
	public String getControllerName() {
		return "UMWebWindowController";
	}

	@Override
	public void onInit(Bundle savedInstanceState) {
	}
}
