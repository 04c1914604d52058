package com.galnovex.uap.um.base;

/**
 * Settings a window built from its DSL description is made with; a window class's
 * getCurrentWindow(UMActivity, IBinderGroup, UMDslConfigure) takes it. The default settings carry
 * nothing.
 */
public class UMDslConfigure {

	public UMDslConfigure() {
	}
}
