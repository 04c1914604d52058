/*
 * Hosts one UMMapView that fills the window, and forwards resume, pause and destroy to it. Only
 * string extras whose names are in PROPERTIES reach the map, in the array's order. Other extras
 * are ignored.
 */
package com.galnovex.uap.um.control;

import android.os.Bundle;
import android.view.ViewGroup;

import com.galnovex.uap.um.core.UMActivity;

/**
 * 地图窗口（UMDevice.gotoMapView打开）：一个占满窗口的地图控件，intent的附加参数作为它的属性
 */
public class UMMapActivity extends UMActivity {

	/**
	 * 按此顺序设定属性：图片与轨迹样式先于用到它们的位置、标记与轨迹，address先于city
	 */
	private static final String[] PROPERTIES = { "single", "location-img", "around-img", "clicklocation-img",
			"trackcolor", "trackwidth", "mapaction", "position", "posx", "posy", "address", "city", "aroundpoi",
			"track", "keyword", "auto" };

	private UMMapView mMapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMapView = new UMMapView(this);
		setContentView(mMapView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Without extras, or with a name missing, those properties are simply never set on the
		// map.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			for (String name : PROPERTIES) {
				String value = extras.getString(name);
				if (value != null) {
					mMapView.setProperty(name, value);
				}
			}
		}
	}

	/**
	 * Left empty; all setup happens in onCreate.
	 */
	@Override
	public void onInit(Bundle savedInstanceState) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}
}
