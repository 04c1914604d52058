/*
 * Shows a picture in an ImageView and keeps its properties, events and binder in mControl, like
 * the other controls. setProperty chooses how "src" is loaded. In native-web mode it goes through
 * NativeWebHelper; otherwise it is loaded as a bitmap from BitmapUtil. getScaleType turns a
 * scaletype word into an ImageView.ScaleType. It is public and static so UMImageFlipper can reuse
 * it.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.widget.ImageView;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMImageBinder;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.core.nativeweb.NativeWebHelper;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

/**
 * An image by name or path ("src"; in a native-web page, first among the project's resources),
 * scaled as "scaletype" says.
 */
public class UMImage extends ImageView implements UMControl, IBindingAble {
	protected ThirdControl mControl = new ThirdControl(this);

	public UMImage(Context context) {
		super(context);
	}

	@Override
	public void setProperty(String name, String value) {
		// The native-web test comes first, so in that mode BitmapUtil is never used for src.
		if (name.equalsIgnoreCase("src") && UMActivity.isNativeWeb()) {
			NativeWebHelper.displayNativeWebImage(this, value, getContext());
		} else if (name.equalsIgnoreCase("src")) {
			setImageBitmap(BitmapUtil.getBitmap(value, getContext()));
		} else if (name.equalsIgnoreCase("scaletype")) {
			setScaleType(getScaleType(value));
		}
		// Every property is stored in mControl too, whether or not it was handled above.
		mControl.setProperty(name, value);
	}

	public static ScaleType getScaleType(String value) {
		// Case is ignored and any other word falls back to FIT_CENTER: "CenterCrop" gives
		// CENTER_CROP, while "fill" gives FIT_CENTER.
		if (value.equalsIgnoreCase("fitxy"))
			return ScaleType.FIT_XY;
		if (value.equalsIgnoreCase("center"))
			return ScaleType.CENTER;
		if (value.equalsIgnoreCase("centercrop"))
			return ScaleType.CENTER_CROP;
		return ScaleType.FIT_CENTER;
	}

	@Override
	public void setProperty(UMAttributeSet params) {
		mControl.setProperty(params);
	}

	@Override
	public String getProperty(String name) {
		return mControl.getProperty(name);
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public void setEvent(String eventName, OnEventListener listener) {
		mControl.setEvent(eventName, listener);
	}

	@Override
	public void init() {
		mControl.init();
	}

	@Override
	public void setup() {
		mControl.setup();
	}

	@Override
	public IBinder getBinder(boolean create) {
		return mControl.getBinder(this, UMImageBinder.class, create);
	}

	@Override
	public IBinder getBinder() {
		return mControl.getBinder(this, UMImageBinder.class);
	}

	@Override
	public void setBinder(IBinder binder) {
		mControl.setBinder(binder);
	}
}
