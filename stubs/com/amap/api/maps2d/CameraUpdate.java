/*
 * Stand-in for AMap's 2014 2D map SDK (which is no longer served in this form): a move of the camera.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

public final class CameraUpdate {
	final CameraPosition position;

	CameraUpdate(CameraPosition position) {
		this.position = position;
	}
}
