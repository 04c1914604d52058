/*
 * Gives a dialog button's handler the window that opened the dialog and the event's arguments.
 * Subclasses still supply onClick from DialogInterface.OnClickListener and read both values
 * through the getters.
 */
package com.galnovex.uap.um.device;

import android.content.DialogInterface;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;

/**
 * 对话框按钮的监听，带着打开对话框的窗口与事件参数
 */
public abstract class UMDialogListener implements DialogInterface.OnClickListener {
	private UMActivity mActivity;
	private UMEventArgs mArgs;

	public UMDialogListener(UMActivity act, UMEventArgs args) {
		mActivity = act;
		mArgs = args;
	}

	public UMActivity getUMActivity() {
		return mActivity;
	}

	public UMEventArgs getEventArgs() {
		return mArgs;
	}
}
