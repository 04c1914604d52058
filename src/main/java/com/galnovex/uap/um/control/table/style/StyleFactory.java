/*
 * Maps a theme name to a table style object and routes a cell to that style's method for its table
 * position, so a caller picks a style once and then applies it cell by cell.
 */
package com.galnovex.uap.um.control.table.style;

import com.galnovex.uap.um.control.table.TableCell;
import com.galnovex.uap.um.control.table.TablePosition;

public class StyleFactory {
	/**
	 * Each call returns a new instance. Matching ignores case, any unrecognised name falls back to
	 * GrassStyle, and type must not be null.
	 */
	public static ITableStyle getStyle(String type) {
		if (type.equalsIgnoreCase("werewolf")) {
			return new WerewolfStyle();
		} else if (type.equalsIgnoreCase("risingsun")) {
			return new RisingsunStyle();
		} else if (type.equalsIgnoreCase("grass")) {
			return new GrassStyle();
		} else {

			return new GrassStyle();
		}
	}

	public static TableCell buildStyle(ITableStyle ts, TablePosition pos,
			TableCell cell, int row, int col, int rowcount, int colcount) {
		// A position not matched by these four cases returns the cell unchanged.
		switch (pos) {
		case Header:
			cell = ts.buildHeaderStyle(cell, row, col, rowcount, colcount);
			break;
		case Title:
			cell = ts.buildTitleStyle(cell, row, col, rowcount, colcount);
			break;
		case Fixed:
			cell = ts.buildFixedStyle(cell, row, col, rowcount, colcount);
			break;
		case Content:
			cell = ts.buildContentStyle(cell, row, col, rowcount, colcount);
			break;
		}
		return cell;
	}

}
