/*
 * Tests for UMTable and its parts. The first test binds a table to a window context: the rows come
 * from the "data" field, and the column widths, row heights, merges and single-cell values come
 * from "tabledata_bind-" keys. It then checks text, striped colours, sizes and spans by reading
 * cells from the "col_row" map. It then rebinds with a smaller context to show that the rows are
 * rebuilt. The second test renders one TableCell into a bitmap to check where its grid line is
 * drawn.
 */
package com.galnovex.uap.um.control.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TableRow;

import com.galnovex.uap.um.control.UMTable;
import com.galnovex.uap.um.core.RecordingWindow;
import com.galnovex.uap.um.third.ThirdControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** UMTable (C): rows, columns, merges and cells bound from the window context, in the chosen style. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UMTableTest {
	/**
	 * A JSON fragment without braces, spliced into a full context below. Each row maps a column
	 * index string to a value. The third row's middle value is empty.
	 */
	private static final String ROWS = "\"data\":[{\"0\":\"纸类\",\"1\":\"12\",\"2\":\"0.8\"},{\"0\":\"塑料\",\"1\":\"5\",\"2\":\"1.2\"},"
			+ "{\"0\":\"合计\",\"1\":\"\",\"2\":\"2.0\"}]";

	/**
	 * Assumes the view's background is a ColorDrawable. Any other background makes the cast fail.
	 */
	private static int color(View v) {
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	@Test
	public void rowsAndSettingsComeFromTheContext() throws Exception {
		// Run AsyncTask work inline, so that binding has finished by the time the looper is idled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		RecordingWindow win = Robolectric.buildActivity(RecordingWindow.class).setup().get();
		// bindfield=data names the context key that holds the row array. columns=3 fixes the
		// column count.
		UMTable view = (UMTable) ThirdControl.createControl(new UMTable(win), "columns=3;style=risingsun;bindfield=data");
		win.setContentView(view);
		win.setUMContext("{" + ROWS + ",\"tabledata_bind-columns\":[{\"index\":0,\"width\":\"120px\"}],"
				+ "\"tabledata_bind-rows\":[{\"index\":1,\"height\":\"60px\"}],"
				+ "\"tabledata_bind-merges\":[{\"col\":0,\"row\":2,\"span\":2}],"
				+ "\"tabledata_bind-cells\":[{\"col\":2,\"row\":0,\"value\":\"0.9\"}]}", true);
		shadowOf(Looper.getMainLooper()).idle();

		UMTableLayout table = view.getTable();
		assertEquals(3, table.getRowCount());
		// Cell keys are "column_row", so "0_1" is the first value of the second data row.
		assertEquals("塑料", table.cells.get("0_1").getText().toString());
		// The cells entry for column 2, row 0 overrides the bound value of that cell with 0.9.
		assertEquals("0.9", table.cells.get("2_0").getText().toString());
		// risingsun content rows alternate white and pale yellow
		assertEquals(0xFFFFFFFF, color(table.cells.get("1_0")));
		assertEquals(0xFFFFF4D6, color(table.cells.get("1_1")));
		// The width set for column 0 applies to every row, shown here in row 2.
		assertEquals(120, table.cells.get("0_2").getLayoutParams().width);
		TableRow.LayoutParams row1 = (TableRow.LayoutParams) table.cells.get("0_1").getLayoutParams();
		assertEquals(120, row1.width);
		assertEquals(60, row1.height);
		// The merge at column 0, row 2 with span 2 covers column 1 of that row. So cell "1_2" is
		// never attached to a row, and its parent is null.
		assertEquals(2, ((TableRow.LayoutParams) table.cells.get("0_2").getLayoutParams()).span);
		assertNull(table.cells.get("1_2").getParent());

		// A new context with a single row replaces the earlier rows rather than adding to them.
		// The row count drops to 1.
		win.setUMContext("{\"data\":[{\"0\":\"玻璃\"}]}", true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, table.getRowCount());
		assertEquals("玻璃", table.cells.get("0_0").getText().toString());
	}

	@Test
	public void cellsDrawTheirGridLines() {
		TableCell cell = new TableCell(Robolectric.buildActivity(RecordingWindow.class).setup().get());
		cell.setBackgroundColor(0xFFFFFFFF);
		cell.setLineColor(0xFF0000FF);
		cell.measure(View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
		// The cell is laid out at 50x20, so its right edge is x=49 and its bottom edge is y=19.
		cell.layout(0, 0, 50, 20);
		Bitmap bm = Bitmap.createBitmap(50, 20, Bitmap.Config.ARGB_8888);
		cell.draw(new Canvas(bm));
		// The line colour appears on the right and bottom edges. The interior pixel at (10,5)
		// keeps the background colour.
		assertEquals(0xFF0000FF, bm.getPixel(49, 5));
		assertEquals(0xFF0000FF, bm.getPixel(10, 19));
		assertEquals(0xFFFFFFFF, bm.getPixel(10, 5));

		cell.setShowLine(false);
		// Clear the bitmap first, so that line pixels from the first draw cannot pass the next
		// check.
		bm.eraseColor(0);
		cell.draw(new Canvas(bm));
		assertEquals(0xFFFFFFFF, bm.getPixel(49, 5));
	}
}
