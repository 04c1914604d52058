package com.galnovex.uap.um.control.umdraw;

import android.graphics.Canvas;

/**
 * One step on the drawing board: a stroke, an erasing, a placed picture or a run of stamps. A
 * step draws itself onto the board's stroke layer as the finger moves, and again when undo or redo
 * replays the steps.
 */
public abstract class Action {

	/**
	 * Draws the whole step onto the canvas.
	 */
	public abstract void draw(Canvas canvas);

	/**
	 * The finger moved to (mX, mY): the step grows and draws its new part onto the canvas.
	 */
	public abstract void move(float mX, float mY, Canvas canvas);
}
