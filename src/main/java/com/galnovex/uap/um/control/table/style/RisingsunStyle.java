/*
 * Reuses all of GrassStyle's painting and only reassigns its colour fields in the constructor,
 * which runs after GrassStyle's field initializers, so these values replace the green ones.
 */
package com.galnovex.uap.um.control.table.style;

import android.graphics.Color;

/**
 * Sunrise: red title, orange header with white text, content rows alternating white and pale
 * yellow.
 */
public class RisingsunStyle extends GrassStyle {
	public RisingsunStyle() {
		tableColor = Color.rgb(0xF0, 0xB0, 0x60);
		titleColor = Color.rgb(0xC0, 0x30, 0x20);
		headerColor = Color.rgb(0xE8, 0x70, 0x20);
		headerTextColor = Color.WHITE;
		fixedColor = Color.rgb(0xFC, 0xE0, 0xB0);
		evenColor = Color.WHITE;
		oddColor = Color.rgb(0xFF, 0xF4, 0xD6);
		textColor = Color.BLACK;
		lineColor = Color.rgb(0xF0, 0xB0, 0x60);
	}
}
