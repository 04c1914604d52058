/*
 * Table cell drawn as a centered, transparent TextView of at most two lines that paints its own
 * grid line along its right and bottom edges, which can be turned off or recolored.
 */
package com.galnovex.uap.um.control.table;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.TextView;

import com.galnovex.uap.um.base.UMAttributeHelper;

/**
 * 表格的单元格，实质上是个TextView
 */
public class TableCell extends TextView{

	//网格线画笔
	private Paint pLine = new Paint();
	/**
	 * Thickness in pixels of both border strips drawn in onDraw.
	 */
	private int lineWidth = 1;
	/**是否显示网格线*/
	private boolean isShowLine = true;

	public TableCell(Context context) {
		super(context);

		this.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		this.setTextSize(16);
		this.setMaxLines(2);
		
		pLine.setColor(android.graphics.Color.BLACK);

		this.setGravity(Gravity.CENTER);
		this.setPadding(0, 0, 0, 0);

	}
	
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int h = this.getHeight() , wt = this.getWidth();
		if (isShowLine) {
			// Only the right and bottom edges are drawn, so adjacent cells supply the rest of the
			// grid.
			canvas.drawRect(wt - lineWidth, 0, wt, h, pLine);
			canvas.drawRect(0, h - lineWidth, wt, h, pLine);
		}
	}

	public void setLineColor(int color) {
		pLine.setColor(color);
	}
	
	public void setShowLine(boolean show) {
		this.isShowLine = show;
	}

	public void setProperty(String name, String object) {

		if(name.equalsIgnoreCase("width")) {
			// Only "width" is handled; other names are ignored, and the cell must already have
			// layout params.
			this.getLayoutParams().width = UMAttributeHelper.getLayoutParameter(object, 0);
		}
	}
	
	

}
