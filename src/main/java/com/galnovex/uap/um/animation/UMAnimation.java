/*
 * Maps a transition name and direction onto Activity.overridePendingTransition. Fade uses the
 * platform fade pair and None passes 0 for both ids. The slide types look up app resources named
 * slide_in_<from> and slide_out_<opposite>. Any other type calls nothing, so the activity keeps
 * its usual transition.
 */
package com.galnovex.uap.um.animation;

import android.app.Activity;

/**
 * The transition between two windows: "Fade", "None", or a slide ("Slide", "Push") in the given
 * direction (left, right, top, bottom; right by default).
 */
public class UMAnimation {

	/**
	 * Plays the transition for the window change that the activity has just started or finished.
	 * The time is given by the animation resources themselves.
	 */
	public static void setAnimation(Activity ctx, String type, String direction, String time) {
		if (type.equalsIgnoreCase("Fade")) {
			ctx.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		} else if (type.equalsIgnoreCase("None")) {
			// Ids of 0 mean no animation for either the entering or the leaving window.
			ctx.overridePendingTransition(0, 0);
		} else if (type.equalsIgnoreCase("Slide") || type.equalsIgnoreCase("Push")) {
			String from = direction == null || direction.length() == 0 ? "right" : direction.toLowerCase();
			String to = from.equals("left") ? "right" : from.equals("right") ? "left" : from.equals("top") ? "bottom" : "top";
			// A missing resource resolves to 0, which plays no animation for that side.
			ctx.overridePendingTransition(XAnimatorHelper.getAnimResourceId(ctx, "slide_in_" + from),
					XAnimatorHelper.getAnimResourceId(ctx, "slide_out_" + to));
		}
	}
}
