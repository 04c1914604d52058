/*
 * Ties a web view's address to a field: binding opens the field's address, and collecting stores
 * the address shown now.
 */
package com.galnovex.uap.um.binder;

import android.view.View;

import com.galnovex.uap.um.control.UMWebView;
import com.galnovex.uap.um.core.IUMContextAccessor;

public class UMWebViewBinder extends UMBinder {

	public UMWebViewBinder(IUMContextAccessor ac) {
		super(ac);
	}

	/**
	 * 绑定字段的值作为网页地址打开；空值不改变网页
	 */
	@Override
	public void dataBinding() {
		View v = getControl();
		String value = getValue().toString();
		// Only a zero-length value is skipped; spaces are passed as an address.
		if (v instanceof UMWebView && value.length() > 0) {
			((UMWebView) v).setProperty("url", value);
		}
	}

	/**
	 * 忽略value，把网页当前的地址（用户点链接后的地址）存入绑定字段
	 */
	@Override
	public void dataCollect(String value) {
		View v = getControl();
		if (v instanceof UMWebView) {
			getDataSource().setValue(getBindInfo().getBindField(), ((UMWebView) v).getProperty("url"));
		}
	}
}
