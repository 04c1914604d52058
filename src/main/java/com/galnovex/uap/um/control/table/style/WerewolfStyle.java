/*
 * Keeps GrassStyle's painting logic and overwrites every colour field in its constructor; the
 * parent's initial values are set first and then replaced by these greys.
 */
package com.galnovex.uap.um.control.table.style;

import android.graphics.Color;

/**
 * Night greys: black title and header with light text, content rows alternating dark greys.
 */
public class WerewolfStyle extends GrassStyle {
	public WerewolfStyle() {
		tableColor = Color.rgb(0x20, 0x20, 0x20);
		titleColor = Color.BLACK;
		headerColor = Color.rgb(0x10, 0x10, 0x10);
		headerTextColor = Color.rgb(0xE0, 0xE0, 0xE0);
		fixedColor = Color.rgb(0x3A, 0x3A, 0x3A);
		evenColor = Color.rgb(0x4A, 0x4A, 0x4A);
		oddColor = Color.rgb(0x5A, 0x5A, 0x5A);
		textColor = Color.WHITE;
		lineColor = Color.BLACK;
	}
}
