/*
 * Base of the location providers. location stores the request and the callback, a subclass makes
 * the actual request, and each fix is turned into JSON by getDataObject and merged into the
 * window's data by push. push reads the stored request, so location must run before it.
 */
package com.galnovex.uap.um.location;

import android.content.Context;
import android.location.Location;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.util.SimpleCallback;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定位处理：取得位置后推送到窗口上下文（push），再通知回调
 */
public abstract class LocationProcessor {
	protected Context mCtx;
	protected LocationInfo info;
	protected SimpleCallback listener;

	public LocationProcessor(Context ctx) {
		mCtx = ctx;
	}

	/**
	 * 按info的要求定位，结果交给listener；子类发出定位请求
	 */
	public void location(LocationInfo info, SimpleCallback listener) {
		this.info = info;
		this.listener = listener;
	}

	/**
	 * 由参数得到定位要求：bindfield 结果字段，provider gps或lbs（默认lbs），single 只定一次（默认true），
	 * isgetaddress 反查地址（默认false）
	 */
	public LocationInfo getLocationInfo(UMEventArgs args) {
		return new LocationInfo(args.getUMActivity(), args.getString("bindfield", ""),
				args.getString("provider", "lbs"), args.getBoolean("single", true),
				args.getBoolean("isgetaddress", false));
	}

	/**
	 * 位置的数据：latitude、longitude、accuracy、speed、provider、time；没有位置时为空对象
	 */
	protected JSONObject getDataObject(Location location) {
		JSONObject rs = new JSONObject();
		if (location != null) {
			try {
				// JSONObject.put with a double throws for NaN or infinite values; the exception is
				// dropped, and the fields already put are kept.
				rs.put("latitude", location.getLatitude());
				rs.put("longitude", location.getLongitude());
				rs.put("accuracy", location.getAccuracy());
				rs.put("speed", location.getSpeed());
				rs.put("provider", location.getProvider());
				rs.put("time", location.getTime());
			} catch (JSONException e) {
			}
		}
		return rs;
	}

	/**
	 * 把数据并入绑定字段的对象（没有对象时新建），再刷新绑定；没有绑定字段时不写
	 */
	protected void push(JSONObject rs) {
		UMActivity ctx = info.getActivity();
		String field = info.getBindfield();
		if (ctx == null || field == null || field.length() == 0) {
			return;
		}
		Object old = null;
		try {
			// A path that cannot be read counts as having no object, so a new one is made.
			old = ctx.getUMContext().getValue(field);
		} catch (JSONException e) {
		}
		// Merging keeps the fields already there: with old {"address":"x","latitude":1} and new
		// latitude 2, the result holds address "x" and latitude 2. An old value that is not an
		// object is replaced.
		JSONObject target = old instanceof JSONObject ? (JSONObject) old : new JSONObject();
		try {
			for (Iterator<String> it = rs.keys(); it.hasNext();) {
				String key = it.next();
				target.put(key, rs.get(key));
			}
		} catch (JSONException e) {
		}
		ctx.getUMContext().setValue(field, target);
		// Refreshes the window's bindings so its controls show the new values.
		ctx.dataBinding();
	}
}
