/*
 * A script-callable UI service: toast briefly shows the msg argument, or empty text when msg is
 * missing, between RTHelper's enter and exit service calls.
 */
package com.galnovex.uap.um.runtime;

import android.widget.Toast;

import com.galnovex.uap.um.base.UMEventArgs;

/**
 * 页面脚本的界面服务
 */
public class UMJS {

	/**
	 * 短暂提示参数msg的内容
	 */
	public static void toast(UMEventArgs args) {
		RTHelper.enterService(UMJS.class, "toast", args);
		Toast.makeText(args.getUMActivity(), args.getString("msg", ""), Toast.LENGTH_SHORT).show();
		RTHelper.exitService(UMJS.class, "toast", args);
	}
}
