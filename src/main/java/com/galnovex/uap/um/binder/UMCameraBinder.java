/*
 * Binds a camera button one way, from the control to the data: binding does nothing, and
 * collecting writes the button's camera file to the bound field.
 */
package com.galnovex.uap.um.binder;

import android.view.View;

import com.galnovex.uap.um.control.UMCameraBtn;
import com.galnovex.uap.um.core.IUMContextAccessor;

public class UMCameraBinder extends UMBinder {

	public UMCameraBinder(IUMContextAccessor ac) {
		super(ac);
	}

	@Override
	public void dataBinding() {
		//不需要绑定
	}

	@Override
	public void dataCollect(String value) {
		View v = getControl();
		if (v instanceof UMCameraBtn) {
			getDataSource().setValue(getBindInfo().getBindField().toString(),
					((UMCameraBtn) v).getCameraFile());// 将相机图片路径绑定到数据区
		}
	}

}
