/*
 * Builds a new 13-pixel DrawFont in the default typeface on each call, so callers never share one.
 */
package garvalor.mobile.platform.charts;

import android.graphics.Typeface;

import garvalor.mobile.platform.charts.graphics.DrawFont;

/**
 * The fonts chart parts start with.
 */
public class DefaultFonts {
	public static DrawFont getSystemFont13() {
		return new DrawFont(Typeface.DEFAULT, 13);
	}
}
