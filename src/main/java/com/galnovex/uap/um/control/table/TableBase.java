/*
 * Holds one table style for the whole process in a static field, so setStyle changes what every
 * later getStyle call returns.
 */
package com.galnovex.uap.um.control.table;

import com.galnovex.uap.um.control.table.style.GrassStyle;
import com.galnovex.uap.um.control.table.style.ITableStyle;

/**
 * The style every table builds its rows and cells with; grass until another is set.
 */
public class TableBase {
	private static ITableStyle style = new GrassStyle();

	public static ITableStyle getStyle() {
		return style;
	}

	public static void setStyle(ITableStyle value) {
		style = value;
	}
}
