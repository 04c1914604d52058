/*
 * Base class for animator update listeners that act on one view. Subclasses supply
 * onAnimationUpdate and write each animated value to mTarget.
 */
package com.galnovex.uap.um.animation;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * A value animator's update listener that works on one control: each update writes the animated
 * value into the target's layout.
 */
public abstract class UMAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	/**
	 * Fixed at construction; a listener works on this one view for its whole life.
	 */
	protected final View mTarget;

	public UMAnimatorUpdateListener(View target) {
		mTarget = target;
	}
}
