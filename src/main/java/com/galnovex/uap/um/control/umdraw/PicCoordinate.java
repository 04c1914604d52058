/*
 * A plain pair of floats that MyPic reads directly through package access.
 */
package com.galnovex.uap.um.control.umdraw;

/**
 * Where one stamp of a MyPic lies: its top-left corner.
 */
public class PicCoordinate {
	float x;
	float y;

	public PicCoordinate(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
