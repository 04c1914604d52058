/*
 * Per-row hook that is given the row view, the row's JSON data and the row's position in the list.
 */
package com.galnovex.uap.um.base;

import android.view.View;

import org.json.JSONObject;

/**
 * Binds a list row in its own way, after the row's controls have been bound to its data. A list
 * keeps one per row template, in template order.
 */
public interface IUMListItemViewBinder {
	void bindItemView(View itemView, JSONObject row, int position);
}
