/*
 * Paints table grids, rows and cells from a set of colour fields, whose green values here are the
 * defaults. The fields are protected so subclasses recolour only by assigning them in their
 * constructors, which run after these initializers. buildStyle sets the cell's line colour, then
 * hands the cell and this style to StyleFactory; the region methods below all go through paint,
 * which sets the background and text colour and returns the same cell.
 */
package com.galnovex.uap.um.control.table.style;

import android.graphics.Color;
import android.widget.TableRow;

import com.galnovex.uap.um.control.table.TableCell;
import com.galnovex.uap.um.control.table.TablePosition;
import com.galnovex.uap.um.control.table.UMTableLayout;

/**
 * Green: dark green title and header with white text, fixed columns in pale green, content rows
 * alternating white and light green. The other styles change only the colours.
 */
public class GrassStyle implements ITableStyle {
	/**
	 * Background of the grid and of every row; here the same value as lineColor.
	 */
	protected int tableColor = Color.rgb(0x9C, 0xC8, 0x8C);
	protected int titleColor = Color.rgb(0x2E, 0x6B, 0x1F);
	protected int headerColor = Color.rgb(0x4C, 0x8C, 0x2F);
	protected int headerTextColor = Color.WHITE;
	protected int fixedColor = Color.rgb(0xD8, 0xEC, 0xC8);
	protected int evenColor = Color.WHITE;
	protected int oddColor = Color.rgb(0xEE, 0xF7, 0xE6);
	protected int textColor = Color.BLACK;
	protected int lineColor = Color.rgb(0x9C, 0xC8, 0x8C);

	@Override
	public void buildTableStyle(TablePosition pos, UMTableLayout table) {
		// The position is ignored, so every region's grid gets the same background.
		table.setBackgroundColor(tableColor);
	}

	@Override
	public TableRow buildTableRowStyle(TablePosition pos, TableRow row, int index) {
		// The row index is ignored; stripes come from the cell colours, not from rows.
		row.setBackgroundColor(tableColor);
		return row;
	}

	@Override
	public TableCell buildStyle(TablePosition pos, TableCell cell, int row, int col, int rowcount, int colcount) {
		// Set before delegating, so every cell has the style's line colour whatever region it is
		// in.
		cell.setLineColor(lineColor);
		return StyleFactory.buildStyle(this, pos, cell, row, col, rowcount, colcount);
	}

	@Override
	public TableCell buildTitleStyle(TableCell cell, int row, int col, int rowcount, int colcount) {
		// Title and header share headerTextColor; only their backgrounds differ.
		return paint(cell, titleColor, headerTextColor);
	}

	@Override
	public TableCell buildHeaderStyle(TableCell cell, int row, int col, int rowcount, int colcount) {
		return paint(cell, headerColor, headerTextColor);
	}

	@Override
	public TableCell buildFixedStyle(TableCell cell, int row, int col, int rowcount, int colcount) {
		return paint(cell, fixedColor, textColor);
	}

	/**
	 * Rows alternate by their index: even rows (0, 2, ...) take evenColor.
	 */
	@Override
	public TableCell buildContentStyle(TableCell cell, int row, int col, int rowcount, int colcount) {
		// For example row 3 gives 3 % 2 = 1 and takes oddColor; a negative row also gives a
		// non-zero remainder and takes oddColor.
		return paint(cell, row % 2 == 0 ? evenColor : oddColor, textColor);
	}

	protected TableCell paint(TableCell cell, int background, int text) {
		cell.setBackgroundColor(background);
		cell.setTextColor(text);
		return cell;
	}
}
