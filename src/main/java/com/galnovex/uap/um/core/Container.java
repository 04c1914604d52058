/*
 * Runs controller JavaScript methods for a UMActivity inside a page managed by JSCore. exec first
 * merges the event arguments into the "parameter" object of the activity's UMContext, then builds
 * a $router.eval call carrying the namespace, controller, method, the whole context JSON, the
 * sender and the event JSON, and loads it as a javascript: URL. In debug mode the call becomes
 * $router.debug and the plain eval script is stored with DebugMgr under a random id.
 */
package com.galnovex.uap.um.core;

import android.view.View;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.common.StringFormat;
import com.galnovex.uap.um.log.ULog;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Container {
	private static final String PARAMETER = "parameter";

	private UMActivity context = null;

	private JSCore js = null;

	/**
	 * Matches a parenthesised run with no whitespace, such as "('a')" in "save('a')".
	 */
	protected final static Pattern pExpr = Pattern
			.compile("\\({1}[\\S]+\\){1}");

	public Container(UMActivity ctx) {
		this(ctx, ctx);
	}

	public Container(UMActivity ctx, IPageFinish callback) {
		context = ctx;
		js = new JSCore(ctx, callback);
	}

	public void loadUrl(String url, IPageFinish callback) {
		js.loadUrl(url, callback);
	}

	public void exec(String actionid, String method, String sender,
			UMEventArgs args) {
		if (!Common.isEmpty(method)) {
			// The context must hold the arguments before execJsmethod serialises it, since the
			// script embeds the context JSON.
			loadParameter(args);
			execJsmethod(method, sender, args.toJSONObject());
		}
	}

	public void exec(String method, String sender, UMEventArgs args) {
		exec("noaction", method, sender, args);
	}

	private void execJsmethod(String method, String sender, JSONObject event) {
		if (context != null) {
			String ns = context.getNameSpace();
			String ctl = context.getControllerName();
			String sJson = getContextData();
			// 创建方法需要的JSON结构
			event = event == null ? new JSONObject() : event;
			// A literal argument in the method text moves into the event as "param", so
			// "save('a')" is called as "save()" with param "a".
			String jsParameter = getJSParameter(method.trim(), event);// 获得该express所包含的参数,并去掉方法中的参数
			String jscript = StringFormat.format(
					"$router.eval(\"{0}.{1}\",\"{2}\",{3},\"{4}\",{5})", ns,
					ctl, jsParameter, sJson, sender, event.toString());
			if (UMPDebugClient.isDebug()) {
				jscript = runDebug(jsParameter, sender, event, ns, ctl, sJson,
						jscript);
			} else {
				ULog.logJSDebug(jscript);
			}
			js.loadUrl("javascript:" + jscript);
		}
	}

	private String getJSParameter(String method, JSONObject event) {
		Matcher matcher = pExpr.matcher(method);
		String rs = method;
		while (matcher.find()) {
			String key = matcher.group();
			// Only groups with something between the parentheses are handled; "()" is left as it
			// is.
			if (key.length() > 2) {
				String param = key.substring(1, key.length() - 1).trim();
				boolean parsed;
				// Only matching outer quotes are stripped: 'a' and "a" both give a, while 'a"
				// stays as written.
				if ((param.length() >= 2 && param.startsWith("'") && param
						.endsWith("'"))
						|| (param.length() >= 2 && param.startsWith("\"") && param
								.endsWith("\""))) {
					parsed = true;
				} else {
					parsed = false;
				}
				// 去掉参数两端的引号
				if (parsed) {
					param = param.substring(1, param.length() - 1);
				}
				try {
					// Each match writes the same "param" key, so a later match overwrites an
					// earlier one.
					event.put("param", param);
				} catch (JSONException e) {
				}
				rs = method.replace(key, "()");
			}
		}
		return rs;
	}

	/**
	 * 获取上下文UMContext的JSON数据
	 * **/
	private String getContextData() {
		XJSON json = context.getUMContext();
		String sJson = "{}";
		if (json != null) {
			sJson = json.toString();
		}
		// Falls back to "{}" so the generated script always has an object literal in that
		// position.
		if (Common.isEmpty(sJson)) {
			sJson = "{}";
		}
		return sJson;
	}

	private String runDebug(String method, String sender, JSONObject event,
			String ns, String ctl, String sJson, String jscript) {
		try {
			String debugId = UUID.randomUUID().toString();
			JSONObject debugItem = new JSONObject();
			debugItem.put("id", debugId);
			jscript = StringFormat.format(
					"$router.debug(\"{0}.{1}\",\"{2}\",{3},\"{4}\",{5}, {6})",
					ns, ctl, method, sJson, sender, event.toString(),
					debugItem.toString());
			String debugJS = StringFormat.format(
					"$router.eval(\"{0}.{1}\",\"{2}\",{3},\"{4}\",{5})", ns,
					ctl, method, sJson, sender, event.toString());
			debugItem.put("js", debugJS);
			DebugMgr.getInstance().Add(debugId, debugItem);
		} catch (JSONException e) {
			ULog.logJS_D("jsonException debug:" + e.getMessage());
			e.printStackTrace();
		}
		return jscript;
	}

	/**
	 * 将UMEventArgs参数集合加载的上下文UMContext的parameter中
	 * */
	private XJSON loadParameter(UMEventArgs args) {
		XJSON json = this.context.getUMContext();
		// Arguments are merged into any existing parameter object, so keys from earlier calls stay
		// unless overwritten.
		JSONObject param = getParameter(args, json.optJSONObject(PARAMETER));
		json.setValue(PARAMETER, param);
		return json;
	}

	/**
	 * 将UMEventArgs参数转化为JSONObject格式
	 * */
	private JSONObject getParameter(UMEventArgs args, JSONObject param) {
		param = (param == null) ? new JSONObject() : param;
		for (String key : args.keySet()) {
			String v;
			try {
				// Every value is stored as a string, whatever type it held in the arguments.
				v = args.getString(key);
				param.put(key, v);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return param;
	}

	public void call(String method) {
		js.call(method);
	}

	public void destroy() {
		js.destroy();
	}

	public View getView() {
		return js.getView();
	}

}
