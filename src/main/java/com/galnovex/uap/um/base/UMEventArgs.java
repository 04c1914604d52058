/*
 * Event-argument map that holds its activity through a SoftReference. Every get runs a stored
 * String value through UMParser.parseExpr against that activity, so typed accessors, copies and
 * JSON output all work with evaluated values. Values that are not strings come back as stored.
 */
package com.galnovex.uap.um.base;

import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.lexer.UMParser;

import java.lang.ref.SoftReference;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * U++Mobile 事件参数数据结构
 * 
 */
public final class UMEventArgs extends XHash {

	private SoftReference<UMActivity> activity = null;


	/**
	 * 构造函数，从已有参数对象复制得到参数对象
	 * 
	 * @param args
	 *            参数对象
	 */
	public UMEventArgs(UMEventArgs args) {
		super();
		setUMActivity(args.getUMActivity());
		Set<String> keys = args.keySet();
		// Goes through get, so the copy holds evaluated results, not the raw expression strings.
		for (String key : keys)
			put(key, args.get(key));
	}

	/**
	 * 构造值初始的参数对象
	 * @param ctx
	 *            U++Mobile 活动
	 */
	public UMEventArgs(UMActivity ctx) {
		super();
		setUMActivity(ctx);
	}

	/**
	 * 从Activity和初始参数构造参数对象
	 * 
	 * @param ctx
	 *            U++Mobile 活动
	 * @param args
	 *            参数
	 */
	public UMEventArgs(UMActivity ctx, String... args) {
		super();
		setUMActivity(ctx);
		// Arguments are read as key, value pairs, and an odd trailing element is dropped, so ("a",
		// "1", "b") stores only a=1.
		for (int i = 1; i < args.length; i += 2)
			put(args[i - 1], args[i]);
	}
	
	/**
	 * 从Activity构建事件参数对象
	 * @param ctx U++Mobile 活动
	 * @return 事件参数对象
	 */
	public static UMEventArgs obtain(UMActivity ctx){
	    return new UMEventArgs(ctx);
	}

	/**
	 * 检查参数定义是否存在
	 * 
	 * @param name
	 *            参数名
	 */
	public void check(String name) {
		// Throws Error, so callers that catch only Exception do not stop it.
		if (!innerData.containsKey(name))
			throw new Error("必须配置参数 - " + name);
	}

	/**
	 * 获得参数对应的Activity对象
	 * 
	 * @return U++Mobile 活动
	 */
	public UMActivity getUMActivity() {
		// Returns null once the activity has been reclaimed.
		return activity.get();
	}

	/**
	 * 删除对应key值的参数值
	 * 
	 * @param key
	 */
	public void remove(String key) {
		innerData.remove(key);
	}

	/**
	 * 设定参数对应的Activity对象
	 * 
	 * @param ctx
	 *            U++Mobile 活动对象
	 */
	public void setUMActivity(UMActivity ctx) {
		activity = new SoftReference<UMActivity>(ctx);
	}

	/**
	 * 添加参数
	 * 
	 * @param args
	 *            参数对象
	 */
	public void put(UMEventArgs args) {
		if (args != null) {
			String[] keys = args.keySet().toArray(new String[0]);
			for (String key : keys)
				put(key, args.get(key));
		}
	}

	/**
	 * 获得名称对应的参数对象
	 * 
	 * @param name
	 *            参数名
	 * @return 取参数对象
	 */
	public Object get(String name) {
		Object rs = null;

		if (name != null) {
			rs = innerData.get(name);
			if (rs != null)
				if (rs instanceof String) {
					String expr = (String) rs;
					rs = new UMParser().parseExpr(expr, getUMActivity());
				}
		}

		return rs;
	}

	@Override
	public String toString() {
		return innerData.toString();
	}

	/**
	 * 获得名称对应的参数对象，并将其转换为JSONObject对象
	 * 
	 * @param key
	 *            参数名
	 * @return JSON对象
	 */
	public JSONObject getJSONObject(String key) {
		Object rso = get(key);
		if (rso == null) {
			rso = null;
		} else if (rso instanceof JSONObject) {
			rso = (JSONObject) rso;
		} else if (rso.toString().equals("")) {
			rso = new JSONObject();
		} else {
			try {
				rso = new JSONObject(rso.toString());
			} catch (Exception e) {
				rso = null;
			}
		}

		return (JSONObject) rso;
	}

	/**
	 * 获得名称对应的参数对象，并将其转换为JSONArray对象
	 * 
	 * @param key
	 *            参数名
	 * @return JSONArray对象
	 */
	public JSONArray getJSONArray(String key) {
		Object rso = get(key);
		if (rso == null) {
			rso = null;
		} else if (rso instanceof JSONArray) {
			rso = (JSONArray) rso;
		} else if (rso.toString().equals("")) {
			// As in getJSONObject, an empty value yields an empty array, and text that does not
			// parse yields null.
			rso = new JSONArray();
		} else {
			try {
				rso = new JSONArray(rso.toString());
			} catch (Exception e) {
				rso = null;
			}
		}

		return (JSONArray) rso;
	}
	
	/**
	 * 获取参数对应的JSON对象
	 * @return JSON对象表示
	 */
	public JSONObject toJSONObject(){
		JSONObject object;
		try{
			object = new JSONObject();
			Set<String> keys = innerData.keySet();
			for(String key : keys){
				// Values are read through getString with "" as the default, and any exception
				// gives back an empty object.
				object.put(key, getString(key, ""));
			}
		}catch(Exception ex){
			object = new JSONObject();
		}
		return object;
	}
}
