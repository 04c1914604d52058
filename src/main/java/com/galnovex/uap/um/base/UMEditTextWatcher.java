/*
 * Listens to a UMEditText so that each text change reaches its binder and the control's "oninput"
 * event. beforeTextChanged and onTextChanged take snapshots of the text. afterTextChanged collects
 * the data first and then builds oldvalue/newvalue arguments, but it dispatches only while the
 * edit text's watch flag is on.
 */
package com.galnovex.uap.um.base;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.core.UMActivity;

/**
 * EditText文本输入的监听。监听内容改变的事件。从而响应数据采集;
 * 
 */
public class UMEditTextWatcher implements TextWatcher {

	private UMEditText editText = null;
	private String oldValue; // 文本框原始输入内容;
	private String newvalue; // 文本框,修改后的内容;

	protected static final String TAG = "EditTextWatcher";

	public UMEditTextWatcher(UMEditText editText) {
		super();
		this.editText = editText;
	}

	/**
	 * 要注意的是，该方法是在编辑框输入数据前触发，第N次重新输入(比如第二次)的也会触发该事件;
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		oldValue = s.toString();
	}

	/*** 在编辑框生成数据后，触发此方法 ***/
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		newvalue = s.toString();
		if (oldValue.equals(newvalue)) {
			// 内容相同，就不进行管理
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

		Log.d(TAG, "afterTextChanged - " + s);
		IBinder binder = editText.getBinder();
		if (binder != null) {
			// Collection happens before the flag check, so text set by code is still gathered.
			binder.dataCollect(s.toString());
		}
		if (editText.isOpenWatch() == false)
			return;
		UMActivity ctx = ((UMActivity) this.editText.getContext());
		UMEventArgs args = UMEventArgs.obtain(ctx);
		args.put("oldvalue", this.oldValue);
		args.put("newvalue", this.newvalue);
		this.editText.mControl.onEvent(UMEditText.ONWATCHER, this.editText, args);
	}

}
