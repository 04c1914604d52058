/*
 * Binds a table control to the JSON array that the data source holds under "data", adding its rows
 * from a background task. dataBinding casts the control and calls bindData. On the worker thread,
 * the AsyncTask walks the array and publishes CLEAR, then one ADD per row, then FINISH.
 * onProgressUpdate applies these on the UI thread in that order. After the last row, four
 * "tabledata_bind-" values are copied onto the table as "bind-" properties and the table is
 * redrawn.
 */
package com.galnovex.uap.um.binder;

import android.os.AsyncTask;

import com.galnovex.uap.um.control.UMTable;
import com.galnovex.uap.um.core.IUMContextAccessor;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UMTableBinder extends UMBinder {
	public UMTableBinder(IUMContextAccessor ac) {
		super(ac);

	}

	@Override
	public void dataBinding() {
		UMTable table = (UMTable) getControl();
		bindData(table);
	}

	/**
	 * Copies the data-source value at "tabledata_bind-" + key to the table property "bind-" + key
	 * as a string; a null value or a JSONException leaves the property unchanged.
	 */
	private void bindTable(UMTable table, String key) {
		try {
			Object item = getDataSource().getValue("tabledata_bind-" + key);
			if(item != null){
				table.setProperty("bind-" + key, item.toString());
			}
		} catch (JSONException e) {
		}
	}

	private void bindData(UMTable table) throws Error {
		JSONArray rs = null;
		try {
			// The cast requires "data" to hold a JSONArray; a JSONException from the lookup is
			// rethrown wrapped in an Error.
			rs = (JSONArray) getDataSource().getValue("data");
		} catch (JSONException e) {
			throw new Error(e);
		}
		AsyncTask<Object, Object, Void> task = new AsyncTask<Object, Object, Void>() {
			private static final int FINISH = 2;
			private static final int CLEAR = 0;
			private static final int ADD = 1;
			// Assigned in doInBackground before the first publishProgress call, so every
			// onProgressUpdate sees the table.
			UMTable table = null;

			@Override
			protected Void doInBackground(Object... params) {
				// A missing array or table ends the task with nothing published, so the table
				// keeps its old rows.
				if (params.length < 2 || params[0] == null || params[1] == null) {
					return null;
				}
				int count = 0;
				JSONArray rs = (JSONArray) params[0];
				table = (UMTable) params[1];
				publishProgress(CLEAR);
				for (int i = 0; i < rs.length(); i++) {
					JSONObject item = null;
					try {
						item = rs.getJSONObject(i);
					} catch (JSONException e) {
						// An element that is not an object stops the loop; rows already added
						// stay, and FINISH is still published.
						break;
					}
					publishProgress(ADD, item);
					count++;
					// pause after every batch of rows so the UI thread can keep up
					if (count > 15) {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						count = 0;
					}
				}
				publishProgress(FINISH);
				return null;
			}

			@Override
			protected void onProgressUpdate(Object... values) {
				// values[0] is always one of the three op codes, and ADD carries the row object in
				// values[1].
				int op = (Integer) values[0];
				if (op == CLEAR) {
					table.clearRows();
				}
				if (op == ADD) {
					table.addRow((JSONObject) values[1], 0);
				}
				if (op == FINISH) {
					// Runs only after every ADD, so these properties are applied to a fully
					// populated table.
					bindTable(table, "columns");
					bindTable(table, "rows");
					bindTable(table, "merges");
					bindTable(table, "cells");
					table.invalidate();
				}
			}
		};
		// The array and table arrive as params[0] and params[1], the order doInBackground reads
		// them in.
		task.execute(rs, table);
	}

	@Override
	public void dataCollect(String value) {

	}

	/**
	 * Builds ten sample rows. The first two have fixed labels in columns "0" to "7" and random 0
	 * to 99 numbers in "8" to "19". The other eight have a random label in "0" and random numbers
	 * in "1" to "19".
	 */
	private JSONArray getTestData() {
		Random rand = new Random();
		JSONArray rs = new JSONArray();
		JSONObject item = new JSONObject();
		
		try {
			item.put("0", "区域");
			item.put("1", "大区");
			item.put("2", "");
			item.put("3", "自贸区");
			item.put("4", "");
			item.put("5", "天山区");
			item.put("6", "");
			item.put("7", "");
			for(int j = 8;j < 20;j++) {
				item.put(""+j,rand.nextInt(100));
			}
			rs.put(0, item);
			
			item = new JSONObject();
			item.put("0", "部门");
			item.put("1", "客户");
			item.put("2", "员工");
			item.put("3", "存货");
			item.put("4", "机构");
			item.put("5", "组织");
			item.put("6", "生产");
			item.put("7", "销售");
			for(int j = 8;j < 20;j++) {
				item.put(""+j,rand.nextInt(100));
			}
			rs.put(1, item);
			for(int i = 2;i < 10;i++){
				item = new JSONObject();
				switch(rand.nextInt(5)){
				case 0:
					item.put("0", "市场部");
					break;
				case 1:
					item.put("0","销售部");
					break;
				case 2:
					item.put("0", "采购部");
					break;
				case 3:
					item.put("0", "总裁办");
					break;
				case 4:
					item.put("0", "库存");
					break;
				}
				for(int j = 1;j < 20;j++) {
					item.put(""+j,rand.nextInt(100));
				}
				rs.put(i, item);

			}
		} catch (Exception e) {
			// Any exception while building is rethrown as an Error.
			throw new Error(e);
		}
		return rs;
	}
}
