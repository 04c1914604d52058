/*
 * Holds an app key, version name and memo in one shared static instance, created or overwritten by
 * getInstance, which reads the version name through getVersion. toJSONObject serializes those
 * three fields. isNeedUpdate compares the installed version name with a given one part by part.
 * getMetaDataValue reads manifest meta-data and throws when the key is absent.
 */
package com.galnovex.ma.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

public class App {
	public String app_key; // 标识
	public String app_version; // app 版本号
	public String app_memo; // 备注

	/**
	 * Created on the first getInstance call; later calls overwrite its fields in place, so the
	 * same object is always returned.
	 */
	private static App app;

	/**
	 * 获取App实例对象
	 * @param c 上下文对象Context或Activity
	 * @param appKey 标识
	 * @param appMemo 备注
	 * @return App实例对象
	 */
	public static App getInstance(Context c, String appKey, String appMemo) {

		if (app == null) {
			app = new App(appKey, getVersion(c), appMemo);
		} else {
			// Each call re-reads the version, and key and memo are replaced too.
			App.update(appKey, getVersion(c), appMemo);
		}
		return app;
	}
	
	/**
	 * 获取App的JSON对象
	 * @return App的JSON对象
	 */
	public JSONObject toJSONObject() {
		JSONObject json = new JSONObject();
		try {
			// putOpt skips null values, so a null field leaves its key out of the JSON.
			json.putOpt("app_key", app_key);
			json.putOpt("app_version", app_version);
			json.putOpt("app_memo", app_memo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * App构造方法
	 * @param app_key 标识
	 * @param app_version app 版本号
	 * @param app_memo 备注
	 */
	public App(String app_key, String app_version, String app_memo) {
		this.app_key = app_key;
		this.app_version = app_version;
		this.app_memo = app_memo;
	}

	/**
	 * Writes into the shared instance, so getInstance must have run first.
	 */
	public static void update(String app_key, String app_version, String app_memo) {
		app.app_key = app_key;
		app.app_version = app_version;
		app.app_memo = app_memo;
	}

	/**
	 * 返回当前程序版本名称
	 * @return 当前程序版本名称
	 */
	public static String getVersion(Context c) {
		// Stays empty if the package lookup fails, because the exception is only printed.
		String version = "";
		PackageManager packageManager = c.getPackageManager();
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(c.getPackageName(), 0);
			version = packInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 是否需要升级
	 * @param c 上下文对象Context或Activity
	 * @return 返回是否需要升级Boolean 类型
	 */
	public static boolean isNeedUpdate(Context c, String newVersion) {
		// 逐段比较点分版本号，数字段按数值比较（1.10 比 1.9 新）
		String[] cur = getVersion(c).split("\\."), nev = newVersion.split("\\.");
		// Example: current "1.9", new "1.10" gives 1 vs 1 equal, then 9 vs 10 numerically, so it
		// returns true; missing parts count as "0", so "1.2" vs "1.2.0" returns false.
		for (int i = 0; i < Math.max(cur.length, nev.length); i++) {
			String a = i < cur.length ? cur[i] : "0", b = i < nev.length ? nev[i] : "0";
			// Non-digit parts fall back to String.compareTo; digit runs too long for a long make
			// parseLong throw.
			int d = a.matches("\\d+") && b.matches("\\d+") ? Long.compare(Long.parseLong(a), Long.parseLong(b)) : a.compareTo(b);
			if (d != 0)
				return d < 0;
		}
		return false;
	}
	
	/**
	 * 从应用程序的资源文件中加载字符串（meta-data）。
	 * 
	 * @param c
	 *            上下文对象
	 * @param key
	 *            字符串的名称
	 * @return 资源文件中定义的键的字符串值
	 */
	public static String getMetaDataValue(Context c, String key) {
		Object value = null;
		PackageManager packageManager = c.getPackageManager();
		ApplicationInfo appInfo;
		try {
			// Without GET_META_DATA the metaData bundle would not be filled.
			appInfo = packageManager.getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null)
				value = appInfo.metaData.get(key);
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not read the name in the manifest file.", e);
		}
		if (value == null)
			throw new RuntimeException("The name '" + key + "' is not defined in the manifest file's meta data.");

		// toString turns non-string meta-data, such as numbers, into text.
		return value.toString();
	}


}
