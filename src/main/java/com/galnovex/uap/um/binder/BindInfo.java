/*
 * Holds two field names for a binder: one fixed at construction and one that can be rewritten
 * later. Both start equal.
 */
package com.galnovex.uap.um.binder;

/**
 * The field a binder reads and writes. The origin field is the one the control was given; list
 * rows rewrite the bind field to a path under their row.
 */
public class BindInfo {
	/**
	 * Kept so the given name stays available after the bind field is changed.
	 */
	private final String mOriginField;
	private String mBindField;

	public BindInfo(String bindfield) {
		mOriginField = bindfield;
		mBindField = bindfield;
	}

	public String getBindField() {
		return mBindField;
	}

	public void setBindField(String value) {
		mBindField = value;
	}

	public String getOriginField() {
		return mOriginField;
	}
}
