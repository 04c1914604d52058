/*
 * Unpacks event arguments into a JSON-backed context plus the view id, action and parameters
 * strings, each read from a fixed key. The "context" entry is parsed as a JSON object, and an
 * absent, empty or malformed string yields an empty object instead. replaceContextStr strips
 * backslashes and unquotes embedded objects so that a doubly encoded context can be parsed.
 */
package com.galnovex.uap.um.context;

import com.galnovex.uap.um.base.UMEventArgs;

import org.json.JSONException;
import org.json.JSONObject;

public class UMArgs {
	public static final String CONTEXT_KEY = "context";
	public static final String VIEWID_KEY = "viewid";
	public static final String ACTION_KEY = "action";
	public static final String PARAMETERS_KEY = "parameters";
	public static final String FILTER_KEY = "filter";
	private UMJSONContext umjsonContext;
	private String viewId;
	private String action;
	private String parameters;

	public UMArgs(UMEventArgs args) {
		// The casts require these entries to be strings or null.
		String context = (String) args.get(CONTEXT_KEY);
		JSONObject jsonObject = new JSONObject();
		if (context != null && context.length() > 0) {
			try {
				jsonObject = new JSONObject(context);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		this.umjsonContext = new UMJSONContext(jsonObject);
		this.viewId = (String) args.get(VIEWID_KEY);
		this.action = (String) args.get(ACTION_KEY);
		this.parameters = (String) args.get(PARAMETERS_KEY);
	}

	public UMJSONContext getUmjsonContext() {
		return umjsonContext;
	}

	public void setUmjsonContext(UMJSONContext umjsonContext) {
		this.umjsonContext = umjsonContext;
	}

	public String getViewId() {
		return viewId;
	}

	public void setViewId(String viewId) {
		this.viewId = viewId;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getParameters() {
		return parameters;
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

	public static String replaceContextStr(String contextStr) {

		// For example "x":"{\"b\":1}" loses its backslashes, then its quotes beside the braces,
		// and becomes "x":{"b":1}.
		String replaced = contextStr.replaceAll("\\\\", "");
		replaced = replaced.replace("}\"", "}");
		replaced = replaced.replace("\"{", "{");
		return replaced;
	}

}
