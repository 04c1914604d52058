/*
 * Keeps a progress bar and its bound field in step: binding parses the field as the int progress,
 * and collecting writes the bar's current progress back.
 */
package com.galnovex.uap.um.binder;

import android.view.View;

import com.galnovex.uap.um.control.UMProgressBar;
import com.galnovex.uap.um.core.IUMContextAccessor;

public class UMProgressBarBinder extends UMBinder {

	public UMProgressBarBinder(IUMContextAccessor ac) {
		super(ac);
	}

	@Override
	public void dataBinding() {
		View v = getControl();
		String value = getValue().toString();
		if (v instanceof UMProgressBar) {
			((UMProgressBar) v).setProgress(Integer.parseInt(value));
		}
	}

	@Override
	public void dataCollect(String value) {
		View v = getControl();
		if (v instanceof UMProgressBar) {
			getDataSource().setValue(getBindInfo().getBindField().toString(),
					((UMProgressBar) v).getProgress());
		}
	}

}
