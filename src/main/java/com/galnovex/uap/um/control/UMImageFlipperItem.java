/*
 * An image stretched to fill its box by default; a later "scaletype" property can change that.
 */
package com.galnovex.uap.um.control;

import android.content.Context;

/**
 * One picture of an image flipper, with its title and description.
 */
public class UMImageFlipperItem extends UMImage {

	public UMImageFlipperItem(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_XY);
	}
}
