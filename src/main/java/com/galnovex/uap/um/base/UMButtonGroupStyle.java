package com.galnovex.uap.um.base;

/**
 * How a button group switches its buttons: SINGLE keeps one on (the last tapped), MULTIPLE lets
 * each tap switch only the tapped button.
 */
public enum UMButtonGroupStyle {
	SINGLE, MULTIPLE
}
