/*
 * Ties a map's position to a field: binding moves the map to the field's value, and collecting
 * stores where the map is now.
 */
package com.galnovex.uap.um.binder;

import android.view.View;

import com.galnovex.uap.um.control.UMMapView;
import com.galnovex.uap.um.core.IUMContextAccessor;

import org.json.JSONException;
import org.json.JSONObject;

public class UMMapViewBinder extends UMBinder {

	public UMMapViewBinder(IUMContextAccessor ac) {
		super(ac);
	}

	/**
	 * 绑定字段的值（{latitude:..., longitude:...}）作为地图的位置；空值不改变地图
	 */
	@Override
	public void dataBinding() {
		View v = getControl();
		String value = getValue().toString();
		// Only a zero-length value is skipped; a value of spaces is still passed.
		if (v instanceof UMMapView && value.length() > 0) {
			((UMMapView) v).setProperty("position", value);
		}
	}

	/**
	 * 忽略value，把地图当前的位置（location属性）存入绑定字段
	 */
	@Override
	public void dataCollect(String value) {
		View v = getControl();
		if (v instanceof UMMapView) {
			try {
				// The location is stored as a JSON object; when its text does not parse, the field
				// keeps its old value.
				getDataSource().setValue(getBindInfo().getBindField(),
						new JSONObject(((UMMapView) v).getProperty("location")));
			} catch (JSONException e) {
			}
		}
	}
}
