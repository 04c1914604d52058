/*
 * Static helpers that run UI actions for a UMActivity. exec prepares a UMEventArgs before an
 * action: it runs data collection when asked and copies an after-action name into the callback
 * key. The execView overloads build or take an argument set and hand a method name to the view's
 * activity, and do nothing when the view's context is not a UMActivity.
 */
package com.galnovex.uap.um.core;

import android.content.Context;
import android.view.View;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.log.ULog;

public class ActionProcessor {

	public static final String CALLBACK = "callback";

	public static final String RESULT = "result";

	public static final String PLUGIN = "plugin";

	public static final String PLUGOUT = "plugout";

	public static final String IS_DATA_COLLECT = "isdatacollect";// 数据收集

	public static final String IS_DATA_BIND = "isdatabind";// 数据绑定

	public static final int CALLBACK_REQUESTCODE = 117117;// 回调
	
	public static final int CALLBACK_RESULTCODE =  15;// 回调

	private static final String AFTER_ACTION = "afteraction";// 操作完毕后动作

	/**
	 * @param activity
	 * @param args
	 * @category 若某个操作想执行完毕后，直接调用所在窗口默认的JS事件，可在跳出参数中添加键值对[afteraction,
	 *           ],其值为默认的JS方法名。
	 * */
	public static void exec(UMActivity activity, UMEventArgs args) {
		exec(activity, "", args);
	}

	/**
	 * @param activity
	 * @param args
	 * @category 若某个操作想执行完毕后，直接调用所在窗口默认的JS事件，可在跳出参数中添加键值对[afteraction,
	 *           ],其值为默认的JS方法名。
	 * */
	public static void exec(UMActivity activity, String actionid,
			UMEventArgs args) {
		ULog.logAction(actionid, "", args);
		// The data-collect flag is consumed here: it is removed whether true or false, so it never
		// reaches the rest of the action.
		if (args.containkey(IS_DATA_COLLECT)) {
			if (args.getBoolean(IS_DATA_COLLECT, false)) {
				activity.dataCollect();
			}
			args.remove(IS_DATA_COLLECT);
		}
		// A non-empty afteraction value becomes the callback, replacing any callback already in
		// the arguments.
		if (args.containkey(AFTER_ACTION)&&!Common.isEmpty(args.getString(AFTER_ACTION))){
			args.put(CALLBACK, args.get(AFTER_ACTION));
		}
	}

	public static void execView(View v, String method, String... sArgs) {
		Context ctx = v.getContext();
		if (ctx instanceof UMActivity) {
			UMActivity cctx = (UMActivity) ctx;
			UMEventArgs args = new UMEventArgs(cctx);
			// Strings are read as key, value pairs, so ("id", "7", "name", "x") puts id=7 and
			// name=x; a single string adds nothing.
			if (sArgs.length > 1) {
				for (int i = 0; i < sArgs.length; i = i + 2) {
					args.put(sArgs[i], sArgs[i + 1]);
				}
			}
			cctx.run(method, args, v);
		}
	}

	public static void execView(View v, String method, UMEventArgs args) {
		Context ctx = v.getContext();
		if (ctx instanceof UMActivity) {
			UMActivity cctx = (UMActivity) ctx;
			cctx.run(method, args == null ? new UMEventArgs(cctx) : args, v);
		}
	}

	/**
	 * Returns null when the view's context is not a UMActivity.
	 */
	public static UMEventArgs getUMEventArgs(View v) {
		Context ctx = v.getContext();
		UMEventArgs args = null;
		if (ctx instanceof UMActivity) {
			UMActivity cctx = (UMActivity) ctx;
			args = new UMEventArgs(cctx);
		}
		return args;
	}

}
