/*
 * Contract for a grid-shaped table: set its column count and sizes, add or clear rows, fill and
 * merge cells, and attach named properties to columns, rows or cells. Cell methods take the column
 * before the row.
 */
package com.galnovex.uap.um.control.table;

import org.json.JSONObject;

/**
 * A grid of cells addressed by column and row, both counted from 0.
 */
public interface ITable {
	void setColumn(int count);

	void setColumnWidth(int index, int width);

	void addRow();

	/**
	 * Column i shows obj[i + base].
	 */
	void addRow(JSONObject obj, int base);

	void setRowHeight(int index, int height);

	void setCellValue(int col, int row, String value);

	void merge(int col, int row, int span);

	int getRowCount();

	int getColumnCount();

	void setColumnProperty(int index, String name, String value);

	void setRowProperty(int index, String name, String value);

	void setCellProperty(int col, int row, String name, String value);

	void clearRows();

	void setDefaultColumnWidth(int width);

	void setDefaultRowHeight(int height);
}
