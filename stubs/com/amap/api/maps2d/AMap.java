/*
 * Stand-in for AMap's 2014 2D map SDK (which is no longer served in this form): the map a MapView
 * renders. It keeps the camera, the markers, the lines and the device's location (from the location
 * source, once the my-location layer is on), and hands map and marker taps to the listeners.
 */
package com.amap.api.maps2d;

import android.location.Location;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap implements Marker.Owner {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface CancelableCallback {
		void onFinish();

		void onCancel();
	}

	private final MapView mView;
	private final UiSettings mUiSettings = new UiSettings();
	private final List<Marker> mMarkers = new ArrayList<Marker>();
	private final List<Polyline> mLines = new ArrayList<Polyline>();
	private CameraPosition mCamera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
	private OnMarkerClickListener mMarkerClick;
	private OnMapClickListener mMapClick;
	private LocationSource mLocationSource;
	private MyLocationStyle mMyLocationStyle = new MyLocationStyle();
	private boolean mMyLocationEnabled;
	private Location mMyLocation;
	private int mNextId;

	AMap(MapView view) {
		mView = view;
	}

	public UiSettings getUiSettings() {
		return mUiSettings;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener l) {
		mMarkerClick = l;
	}

	public void setOnMapClickListener(OnMapClickListener l) {
		mMapClick = l;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker m = new Marker("Marker" + (++mNextId), options, this);
		mMarkers.add(m);
		invalidate();
		return m;
	}

	/** The markers on the map, in the order they were added. */
	public List<Marker> getMapScreenMarkers() {
		// Always gives every marker added, including those off the screen, unlike AMap, which
		// gives only the markers within the map's visible area.
		return new ArrayList<Marker>(mMarkers);
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline p = new Polyline(options);
		mLines.add(p);
		invalidate();
		return p;
	}

	List<Polyline> getPolylines() {
		return mLines;
	}

	public CameraPosition getCameraPosition() {
		return mCamera;
	}

	public void moveCamera(CameraUpdate update) {
		mCamera = update.position;
		invalidate();
	}

	/** No frames between: the camera is where it goes at once, then the callback hears it. */
	public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
		moveCamera(update);
		if (callback != null) {
			callback.onFinish();
		}
	}

	public Projection getProjection() {
		return new Projection(mCamera, mView.getWidth(), mView.getHeight());
	}

	public void setLocationSource(LocationSource source) {
		mLocationSource = source;
	}

	public void setMyLocationStyle(MyLocationStyle style) {
		mMyLocationStyle = style;
	}

	MyLocationStyle getMyLocationStyle() {
		return mMyLocationStyle;
	}

	/** Turning it on activates the location source; its fixes are shown as the device's location. */
	public void setMyLocationEnabled(boolean enabled) {
		if (enabled == mMyLocationEnabled) {
			return;
		}
		mMyLocationEnabled = enabled;
		if (mLocationSource == null) {
			return;
		}
		if (enabled) {
			mLocationSource.activate(new LocationSource.OnLocationChangedListener() {
				@Override
				public void onLocationChanged(Location location) {
					mMyLocation = location;
					invalidate();
				}
			});
		} else {
			mLocationSource.deactivate();
		}
	}

	public Location getMyLocation() {
		return mMyLocation;
	}

	public void invalidate() {
		mView.postInvalidate();
	}

	@Override
	public void onMarkerChanged(Marker marker, boolean removed) {
		if (removed) {
			mMarkers.remove(marker);
		}
		invalidate();
	}

	/** A tap at the screen point: the top visible marker within 24 px gets it, else the map does. */
	void onTap(int x, int y) {
		Projection pr = getProjection();
		for (int i = mMarkers.size() - 1; i >= 0; i--) {
			Marker m = mMarkers.get(i);
			if (m.isVisible() && m.getPosition() != null) {
				android.graphics.Point p = pr.toScreenLocation(m.getPosition());
				if (Math.abs(p.x - x) <= 24 && Math.abs(p.y - y) <= 24) {
					if (mMarkerClick != null && mMarkerClick.onMarkerClick(m)) {
						return;
					}
					mCamera = new CameraPosition(m.getPosition(), mCamera.zoom, mCamera.tilt, mCamera.bearing);
					invalidate();
					return;
				}
			}
		}
		if (mMapClick != null) {
			mMapClick.onMapClick(pr.fromScreenLocation(new android.graphics.Point(x, y)));
		}
	}
}
