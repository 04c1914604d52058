/*
 * Looks up animation resources by name at run time, so callers can build names such as
 * slide_in_left from strings.
 */
package com.galnovex.uap.um.animation;

import android.content.Context;

/**
 * Finds the app's animation resources by name.
 */
public class XAnimatorHelper {

	/**
	 * The anim resource of that name, 0 when there is none.
	 */
	public static int getAnimResourceId(Context ctx, String name) {
		// getIdentifier searches the app's own package, in the anim type only.
		return ctx.getResources().getIdentifier(name, "anim", ctx.getPackageName());
	}
}
