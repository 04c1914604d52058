/*
 * Fills a custom picker from a JSON array stored in the page context under the view's datasource
 * name, handing it the bound value as well; collecting writes the given value to the bound field.
 */
package com.galnovex.uap.um.binder;

import android.view.View;

import com.galnovex.uap.um.control.UMCustomPickerItem;
import com.galnovex.uap.um.core.IUMContextAccessor;

import org.json.JSONArray;
import org.json.JSONException;

public class UMCustomPickerItemBinder extends UMBinder {

	public UMCustomPickerItemBinder(IUMContextAccessor ac) {
		super(ac);
	}

	@Override
	public void dataBinding() {
		View v = getControl();
		String value = getValue().toString();
		JSONArray array;
		if (v instanceof UMCustomPickerItem) {
			UMCustomPickerItem view = (UMCustomPickerItem) v;
			if (view.getDatasource()!=null) {
				String itemString = getDataSource().getUMContext().getString(view.getDatasource());
				try {
					// Malformed JSON is only logged, and the picker keeps its previous data.
					array = new JSONArray(itemString);
					view.setData(array, value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void dataCollect(String value) {
		// The argument itself is stored, whatever the control currently shows.
		getDataSource().setValue(getBindInfo().getBindField().toString(), value);
	}

}
