/*
 * Shows a field's text as an image source, binding one way only.
 */
package com.galnovex.uap.um.binder;

import android.text.TextUtils;
import android.view.View;

import com.galnovex.uap.um.control.UMImage;
import com.galnovex.uap.um.core.IUMContextAccessor;

/**
 * Shows the bound field as an image's source (a drawable name or a file path, as "src" takes it).
 * An empty field leaves the image as it is; an image is only shown, never collected.
 */
public class UMImageBinder extends UMBinder {

	public UMImageBinder(IUMContextAccessor ac) {
		super(ac);
	}

	@Override
	public void dataBinding() {
		View v = getControl();
		String value = getValue().toString();
		// TextUtils.isEmpty does not trim, so a value of spaces is still passed as the source.
		if (v instanceof UMImage && !TextUtils.isEmpty(value)) {
			((UMImage) v).setProperty("src", value);
		}
	}

	@Override
	public void dataCollect(String value) {
	}

	/**
	 * Overridden too, so collecting does not even read the field.
	 */
	@Override
	public void dataCollect() {
	}
}
