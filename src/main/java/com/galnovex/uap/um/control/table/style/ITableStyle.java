/*
 * Contract a table uses to colour itself: one call for the grid, one per row with its index, and
 * for each cell a general buildStyle plus one method per table region. Cell methods receive the
 * cell's row and column and the total row and column counts, so an implementation can stripe rows
 * or mark edges.
 */
package com.galnovex.uap.um.control.table.style;

import android.widget.TableRow;

import com.galnovex.uap.um.control.table.TableCell;
import com.galnovex.uap.um.control.table.TablePosition;
import com.galnovex.uap.um.control.table.UMTableLayout;

/**
 * The colours of a table: of the grid as a whole, of each row and of each cell, by the part of
 * the table (TablePosition) they are in. Each build method returns the object to use.
 */
public interface ITableStyle {
	void buildTableStyle(TablePosition pos, UMTableLayout table);

	TableRow buildTableRowStyle(TablePosition pos, TableRow row, int index);

	TableCell buildStyle(TablePosition pos, TableCell cell, int row, int col, int rowcount, int colcount);

	TableCell buildTitleStyle(TableCell cell, int row, int col, int rowcount, int colcount);

	TableCell buildHeaderStyle(TableCell cell, int row, int col, int rowcount, int colcount);

	TableCell buildFixedStyle(TableCell cell, int row, int col, int rowcount, int colcount);

	TableCell buildContentStyle(TableCell cell, int row, int col, int rowcount, int colcount);
}
