/*
 * Stand-in for AMap's 2014 search SDK (which is no longer served in this form): the details of one
 * place. This stand-in's server gives no details, so nothing makes one.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class PoiItemDetail extends PoiItem {
	public PoiItemDetail(LatLonPoint point, String title, String snippet) {
		super(point, title, snippet);
	}
}
