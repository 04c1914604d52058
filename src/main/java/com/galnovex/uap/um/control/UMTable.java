/*
 * Shows a grid that scrolls both ways by nesting the UMTableLayout in a HorizontalScrollView
 * inside this vertical ScrollView. setProperty sends table properties straight to the layout, and
 * bind- properties go through bind, which walks a JSON array of objects. Only other names reach
 * mControl, so table properties are not stored there. clearRows and addRow pass straight through
 * to the layout.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.util.Log;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMTableBinder;
import com.galnovex.uap.um.control.table.TableBase;
import com.galnovex.uap.um.control.table.TablePosition;
import com.galnovex.uap.um.control.table.UMTableLayout;
import com.galnovex.uap.um.control.table.style.StyleFactory;
import com.galnovex.uap.um.third.ThirdControl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表格控件：UMTableLayout 放在纵横两个滚动视图里。行由 UMTableBinder 从上下文的 data 数组加入，
 * 之后 bind-columns / bind-rows / bind-merges / bind-cells 属性（JSON 数组）设置列、行、合并和单元格。
 */
public class UMTable extends ScrollView implements UMControl, IBindingAble {
	private static final String TAG = "umtable";
	/**
	 * Starting column width and row height given to the layout until columnwidth or rowheight is
	 * set.
	 */
	private static final int DEFAULT_WIDTH = 100;
	private static final int DEFAULT_HEIGHT = 40;

	protected ThirdControl mControl = new ThirdControl(this);
	private UMTableLayout mTable;

	public UMTable(Context context) {
		super(context);
		HorizontalScrollView h = new HorizontalScrollView(context);
		mTable = new UMTableLayout(context, DEFAULT_WIDTH, DEFAULT_HEIGHT);
		// Content is the starting position; a "position" property can change it.
		mTable.setPosition(TablePosition.Content);
		h.addView(mTable);
		addView(h);
	}

	public UMTableLayout getTable() {
		return mTable;
	}

	public void clearRows() {
		mTable.clearRows();
	}

	public void addRow(JSONObject obj, int base) {
		mTable.addRow(obj, base);
	}

	@Override
	public void setProperty(String name, String value) {
		if (name.equalsIgnoreCase("columns")) {
			// Text that is not a number throws NumberFormatException; it is not caught here.
			mTable.setColumn(Integer.parseInt(value.trim()));
		} else if (name.equalsIgnoreCase("columnwidth")) {
			mTable.setDefaultColumnWidth(UMAttributeHelper.getSize(value));
		} else if (name.equalsIgnoreCase("rowheight")) {
			mTable.setDefaultRowHeight(UMAttributeHelper.getSize(value, 1));
		} else if (name.equalsIgnoreCase("style")) {
			// The style goes to a static setter on TableBase rather than to this layout, and
			// setPosition is then called with the unchanged position to re-apply it to this table.
			TableBase.setStyle(StyleFactory.getStyle(value));
			mTable.setPosition(mTable.getPosition());
		} else if (name.equalsIgnoreCase("position")) {
			// Names match TablePosition constants case-insensitively; no match leaves the position
			// as it was.
			for (TablePosition p : TablePosition.values()) {
				if (p.name().equalsIgnoreCase(value)) {
					mTable.setPosition(p);
				}
			}
		} else if (name.toLowerCase().startsWith("bind-")) {
			try {
				// The kind is lower-cased, so "bind-Cells" works as "cells"; an unknown kind walks
				// the items and changes nothing.
				bind(name.substring("bind-".length()).toLowerCase(), new JSONArray(value));
			} catch (JSONException e) {
				// A bad array or a missing key stops at that item; items before it stay applied
				// and the error is only logged.
				Log.w(TAG, "无效的表格设置 - " + name + ":" + value);
			}
		} else {
			mControl.setProperty(name, value);
		}
	}

	/**
	 * columns: {"index":0,"width":"80"}（其余键作为列属性）；rows: {"index":1,"height":"30"}；
	 * merges: {"col":0,"row":0,"span":2}；cells: {"col":1,"row":2,"value":"x"}（其余键作为单元格属性）。
	 */
	private void bind(String kind, JSONArray items) throws JSONException {
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			// merges reads col, row and span and ignores any other key.
			if (kind.equals("merges")) {
				mTable.merge(item.getInt("col"), item.getInt("row"), item.getInt("span"));
				continue;
			}
			JSONArray names = item.names();
			// names is null for an empty object, which is then skipped.
			for (int j = 0; names != null && j < names.length(); j++) {
				String key = names.getString(j);
				String v = item.getString(key);
				if (kind.equals("columns") && !key.equals("index")) {
					// Every key but index becomes one column property: {"index":0,"width":"80"}
					// calls setColumnProperty(0, "width", "80").
					mTable.setColumnProperty(item.getInt("index"), key, v);
				} else if (kind.equals("rows") && key.equals("height")) {
					// height is sized through getSize and applied as the row height, not stored as
					// a row property.
					mTable.setRowHeight(item.getInt("index"), UMAttributeHelper.getSize(v, 1));
				} else if (kind.equals("rows") && !key.equals("index")) {
					mTable.setRowProperty(item.getInt("index"), key, v);
				} else if (kind.equals("cells") && key.equals("value")) {
					// value sets the cell text; every key other than col, row and value becomes a
					// cell property.
					mTable.setCellValue(item.getInt("col"), item.getInt("row"), v);
				} else if (kind.equals("cells") && !key.equals("col") && !key.equals("row")) {
					mTable.setCellProperty(item.getInt("col"), item.getInt("row"), key, v);
				}
			}
		}
	}

	@Override
	public void setProperty(UMAttributeSet params) {
		mControl.setProperty(params);
	}

	@Override
	public String getProperty(String name) {
		if (name.equalsIgnoreCase("columns")) {
			// Reports the layout's actual column count, not the text last set.
			return "" + mTable.getColumnCount();
		} else if (name.equalsIgnoreCase("rowcount")) {
			return "" + mTable.getRowCount();
		}
		return mControl.getProperty(name);
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public void setEvent(String eventName, OnEventListener l) {
		mControl.setEvent(eventName, l);
	}

	@Override
	public void init() {
		mControl.init();
	}

	@Override
	public void setup() {
		mControl.setup();
	}

	@Override
	public IBinder getBinder(boolean create) {
		return mControl.getBinder(this, UMTableBinder.class, create);
	}

	@Override
	public IBinder getBinder() {
		return mControl.getBinder(this, UMTableBinder.class);
	}

	@Override
	public void setBinder(IBinder binder) {
		mControl.setBinder(binder);
	}
}
