/*
 * Reads a sub-app's project JSON into its appid, its resource and asset addresses, and a map of
 * pages by id; parseJSONObject is the only way to fill one. getView resolves NativeWebHelper.START
 * to the start page, and PROJECT_NAME is one static value shared by all instances.
 */
package com.galnovex.uap.um.core.nativeweb;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A native-web sub-app, read from its project JSON:
 * <pre>
 * {"appid": "demo",
 *  "resource": "http://host/demo/drawable.zip",     the resources zip, unpacked under files/&lt;appid&gt;
 *  "assetpath": "http://host/demo",                 where its pages find their assets
 *  "start": "main",                                 the page opened when no page is named
 *  "views": [{"id": "main", "controller": "http://host/demo/main.js", "dsl": "http://host/demo/main.xml"}]}
 * </pre>
 */
public class NativeWebProject {

	/** The appid of the project whose page runs now. */
	public static String PROJECT_NAME = "";

	private String mAppId = "";
	private String mResource = "";
	private String mAssetPath = "";
	private String mStart = "";
	private HashMap<String, NativeWebViewDefine> mViews = new HashMap<String, NativeWebViewDefine>();

	/**
	 * The project, or null when the JSON names no appid.
	 */
	public static NativeWebProject parseJSONObject(JSONObject json) {
		String appid = json.optString("appid", "");
		if (TextUtils.isEmpty(appid)) {
			return null;
		}
		NativeWebProject p = new NativeWebProject();
		p.mAppId = appid;
		p.mResource = json.optString("resource", "");
		p.mAssetPath = json.optString("assetpath", "");
		p.mStart = json.optString("start", "");
		JSONArray views = json.optJSONArray("views");
		// Without a "views" array the project has no pages, and every getView returns null; items
		// that are not objects are skipped.
		for (int i = 0; views != null && i < views.length(); i++) {
			JSONObject v = views.optJSONObject(i);
			if (v == null) {
				continue;
			}
			String id = v.optString("id", "");
			// A repeated id replaces the earlier page, and a view without an id is stored under
			// the empty string.
			p.mViews.put(id, new NativeWebViewDefine(v.optString("controller", ""), v.optString("dsl", "")));
			// For views "a" then "b" and no "start", the start page is "a". When the first view
			// has no id, mStart stays empty and the next view's id becomes the start.
			if (TextUtils.isEmpty(p.mStart)) {
				p.mStart = id;
			}
		}
		return p;
	}

	public String getAppId() {
		return mAppId;
	}

	public String getResource() {
		return mResource;
	}

	public String getAssetPath() {
		return mAssetPath;
	}

	/**
	 * The page of that id; NativeWebHelper.START names the start page (the first one unless "start" is given).
	 */
	public NativeWebViewDefine getView(String id) {
		if (NativeWebHelper.START.equals(id)) {
			id = mStart;
		}
		return mViews.get(id);
	}
}
