/*
 * Builds a grid of TableCells inside a TableLayout, keeping each cell in a map under a "col_row"
 * key and each row under its index as a string. The row count is the size of the row map, so each
 * new row takes the next index, and clearRows resets it to zero. Row and cell styling comes from
 * the shared TableBase style for the current position. Column count and default width and height
 * apply only to rows added after they change.
 */
package com.galnovex.uap.um.control.table;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.galnovex.uap.um.base.UMAttributeHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class UMTableLayout extends TableLayout implements ITable{

	private Activity ctx = null;

	/**
	 * Default cell width and height given to cells as they are created.
	 */
	private int mWidth = 10, mHeight = 10;
	
	/**
	 * Cell key is column then row, e.g. column 2 of row 5 is "2_5"; rows are keyed by their index
	 * alone.
	 */
	HashMap<String, TableCell> cells = new HashMap<String, TableCell>();
	HashMap<String, TableRow> rows = new HashMap<String, TableRow>();
	
	private TablePosition position = TablePosition.Content;

	//显示的列数
	private int cols = 3;

	public UMTableLayout(Context context, int defWidth, int defHeight) {
		super(context);
		ctx = (Activity)context;
		mWidth = defWidth;
		mHeight = defHeight;
	}

	public TablePosition getPosition() {
		return position;
	}

	public void setPosition(TablePosition position) {
		this.position = position;
		// Applies the position's table style to this layout at once, not just to later rows.
		TableBase.getStyle().buildTableStyle(position, this);
	}
	/**
	 * 显示列数
	 */
	@Override
	public void setColumn(int count) {
		// Existing rows keep their cells; only rows added afterwards use the new count.
		this.cols = count;
	}

	/**
	 * 设置表格列宽
	 */
	@Override
	public void setColumnWidth(int index, int width) {
		// Changes only the cell in row 0 and needs that row to exist, otherwise tv is null.
		TableCell tv = cells.get(index+"_0");
		int height = tv.getLayoutParams().height;
		tv.setLayoutParams(new TableRow.LayoutParams(width,height));
	}

	/**
	 * 增加一行空数据
	 */
	@Override
	public void addRow() {
		// The new row's index equals the number of rows already stored.
		int cur = getRowCount();
		TableRow tr = new TableRow(ctx);
		tr.setBackgroundColor(Color.TRANSPARENT);
		tr.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		for(int i=0; i<this.cols; i++) {
			String key = createKey(i, cur);
			TableCell tc = new TableCell(ctx);
			tc.setLayoutParams(new TableRow.LayoutParams(mWidth, mHeight));
			// The style may return a different cell, so the stored and added cell is the returned
			// one.
			tc = TableBase.getStyle().buildStyle(getPosition(), tc, cur, i, cur, this.cols);
			cells.put(key, tc);
			tr.addView(tc);
		}
		rows.put("" + cur, tr);
		addView(tr);
	}
	/**
	 * 根据数据增加一行
	 */
	@Override
	public void addRow(JSONObject obj, int base) {

		// A null object falls back to a row of empty cells.
		if(obj == null) {
			addRow();
			return;
		}

		int cur = getRowCount();
		TableRow tr = new TableRow(ctx);
		
		// The style may return a different row object, so its result replaces tr.
		tr = TableBase.getStyle().buildTableRowStyle(getPosition(), tr, cur);
		
		for(int i=0; i<this.cols; i++) {
			String key = createKey(i, cur);
			
			TableCell tc = new TableCell(ctx);
			tc.setLayoutParams(new TableRow.LayoutParams(mWidth, LayoutParams.MATCH_PARENT));
			// Reads the JSON key column index plus base, e.g. base 1 makes column 0 read key "1";
			// missing keys yield empty text.
			tc.setText(obj.optString("" + (i + base)));
			
			tc = TableBase.getStyle().buildStyle(getPosition(), tc, cur, i, cur, this.cols);
			cells.put(key, tc);
			
			// Before the first cell, adds a 1-pixel-wide spacer of row height; from API 16 it
			// copies the first cell's background.
			if(i == 0) {
				LinearLayout spacer = new LinearLayout(ctx);
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) 
					spacer.setBackground(tc.getBackground());
				tr.addView(spacer,1,mHeight);
			}
			tr.addView(tc);
		}
		rows.put("" + cur, tr);
		addView(tr,LayoutParams.MATCH_PARENT,mHeight);
	}

	@Override
	public void setRowHeight(int index, int height) {
		// Only the column 0 cell gets the new height; the row must exist, otherwise tv is null.
		TableCell tv = cells.get("0_" + index);
		tv.setLayoutParams(new TableRow.LayoutParams(tv.getLayoutParams().width, height));
	}

	/**
	 * 获得指定单元格
	 * 给单元格赋值
	 */
	@Override
	public void setCellValue(int col, int row, String value) {
		String key = createKey(col, row);
		TableCell tv = cells.get(key);
		if(tv != null) {
			tv.setText(value);
		} else {
			// Missing cells are only logged.
			Log.v("tableLayout", "index of");
		}
	}
	/**
	 * 合并单元格
	 */
	@Override
	public void merge(int col, int row, int span) {
		String key = createKey(col, row);
		TableCell tv = cells.get(key);
		if(tv != null) {
			TableRow tr = rows.get("" + row);
			if(tr != null) {
				((TableRow.LayoutParams)tv.getLayoutParams()).span = span;
				for(int i=1; i<span; i++) {
					key = createKey(col + i, row);
					TableCell t = cells.get(key);
					// Covered cells are removed from the row view but stay in the cell map, so
					// setting their values still works and has no visible effect.
					tr.removeView(t);
				}

				tv.requestLayout();
			}
		}
	}

	/**
	 * 获取行数
	 */
	@Override
	public int getRowCount() {
		return rows.size();
	}

	/**
	 * 获取列数
	 */
	@Override
	public int getColumnCount() {
		return this.cols;
	}

	@Override
	public void setColumnProperty(int index, String name, String value) {

		int cur = getRowCount();
		// Does nothing until at least one row exists.
		if (cur < 1) return;

		if(name.equalsIgnoreCase("width")) {
			// The width also becomes the default for cells in later rows.
			mWidth = UMAttributeHelper.getLayoutParameter(value, 0);
		}

		for(int i=0; i<cur; i++) {
			String key = createKey(index, i);
			TableCell tv = cells.get(key);
			// Every existing row must have a cell at this column index, otherwise tv is null.
			tv.setProperty(name, value);
			tv.requestLayout();
		}
	}

	/**
	 * 创建网格的Key
	 */
	private String createKey(int col, int row) {
		return col  + "_" + row;
	}

	@Override
	public void setRowProperty(int index, String name, String value) {
		int cur = getColumnCount();
		for(int i=0; i<cur; i++) {
			String key = createKey(i, index);
			TableCell tv = cells.get(key);
			if(tv != null)
				tv.setProperty(name, value);
		}
	}

	@Override
	public void setCellProperty(int col, int row, String name, String value) {

		String key = createKey(col, row);
		TableCell tv = cells.get(key);
		if(tv == null) {
			Log.w("umtable", "索引越界 - (" + col + "," + row + ")");
			return;
		}

		tv.setProperty(name, value);
	}

	@Override
	public void clearRows() {
		
		// Both maps are cleared along with the views so keys and row indexes restart from zero.
		removeAllViews();
	
		this.rows.clear();
		this.cells.clear();
	}

	@Override
	public void setDefaultColumnWidth(int width) {
		// Affects only cells created afterwards.
		this.mWidth = width;
	}

	@Override
	public void setDefaultRowHeight(int height) {
		this.mHeight = height;
	}
}
