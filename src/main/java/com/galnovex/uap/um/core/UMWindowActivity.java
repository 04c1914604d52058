/*
 * Activity base that turns device input into script events. setEvent wraps a method name in an
 * OnSimpleEventListener for shake, fling, back key and orientation change, and still forwards
 * every event to UMActivity. The gesture detector and the accelerometer listener are created on
 * first registration. The sensor listener is registered again in onResume and removed in onPause
 * and onStop. The nested listeners hold the activity through a SoftReference and read its listener
 * fields when an event arrives. When back_status is "true", the back key asks for confirmation
 * before finishing.
 */
package com.galnovex.uap.um.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.OnSimpleEventListener;
import com.galnovex.uap.um.base.UMEventArgs;

import java.lang.ref.SoftReference;

public abstract class UMWindowActivity extends UMActivity {

	private GestureDetector mGestureDetector = null;

	private SensorManager mSensorManager = null;

	private UMWindowSensorListener mSensorListener = null;

	private final String ON_KEY_BACK = "onkeydown";
	private final String ON_BACK_PRESSED = "onbackpressed";
	private final String ONORIENTATIONCHANGE = "onorientationchange";
	private final int KEY_DOWN_WAIT = 2;
	private final int KEY_DOWN_FINISH = 0;
	private final int KEY_DOWN_NONE = 1;
	public int key_status = KEY_DOWN_NONE;
	/**
	 * Compared case-sensitively with "true"; any other value disables the exit dialog.
	 */
	private String back_status = "false";

	private OnEventListener onFlingListener = null;

	private OnEventListener onSensorChanged = null;

	private OnEventListener onOnKeyDownListener = null;
	private OnEventListener onOrientationchange = null;

	@Override
	public String getContextName() {
		return "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Names match case-insensitively. onkeydown and onbackpressed fill the same listener, so
	 * whichever is set last is used.
	 */
	public void setEvent(String event, String method) {
		if (event.equalsIgnoreCase("onSensorChanged")) {
			setOnSensorChanged(new OnSimpleEventListener(method));
		}

		if (event.equalsIgnoreCase("onFling")) {
			this.setOnFling(new OnSimpleEventListener(method));

		}

		// 添加OnKEyDown和OnBackPressed事件
		if (event.equalsIgnoreCase("onkeydown")
				|| event.equalsIgnoreCase("onbackpressed")) {
			setOnKeyDown(new OnSimpleEventListener(method));
		}
		if (event.equalsIgnoreCase("onorientationchange")) {
			setOnOrientationchange(new OnSimpleEventListener(method));

		}
		super.setEvent(event, method);
	}

	private void setOnKeyDown(OnEventListener listener) {
		this.onOnKeyDownListener = listener;

	}

	private void setOnOrientationchange(OnEventListener listener) {
		this.onOrientationchange = listener;

	}

	/**
	 * With back_status "true", back shows the exit dialog and is consumed if no script listener
	 * exists. With a listener, both the dialog and the script event happen. Other keys go to the
	 * superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AlertDialog exitDialog;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& back_status.equals("true")) {
			exitDialog = new AlertDialog.Builder(this).create();
			exitDialog.setTitle("系统提示");
			exitDialog.setMessage("确定要退出吗");
			exitDialog.setButton("确定", listener);
			exitDialog.setButton2("取消", listener);
			exitDialog.show();
			if (onOnKeyDownListener == null) {
				return true;
			}
		}

		// 添加OnKeyDown事件
		if (((keyCode == KeyEvent.KEYCODE_BACK))
				&& (onOnKeyDownListener != null)) {
			UMEventArgs args = new UMEventArgs(this);
			args.put("keyCode", keyCode);
			onOnKeyDownListener.onEvent(null, args);
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Only the positive button finishes the activity; the negative one just dismisses the dialog.
	 */
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {

			switch (which) {
				case AlertDialog.BUTTON_POSITIVE:// "确认"按钮退出程序
					UMWindowActivity.this.finish();
					break;
				case AlertDialog.BUTTON_NEGATIVE:// "取消"第二个按钮
					break;
				default:
					break;
			}
		}
	};

	/**
	 * android当屏幕旋转时，change设备方向属性
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Orientations other than landscape or portrait raise no script event.
		if (onOrientationchange != null) {
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
				UMEventArgs args = new UMEventArgs(this);
				args.put("orientation", "landscape");
				onOrientationchange.onEvent(null, args);
			} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
				UMEventArgs args = new UMEventArgs(this);
				args.put("orientation", "portrait");
				onOrientationchange.onEvent(null, args);
			}
		}

	}

	/**
	 * The detector is created once; later calls only replace the listener it reports to.
	 */
	public void setOnFling(OnEventListener listener) {
		this.onFlingListener = listener;
		if (this.mGestureDetector == null) {
			this.mGestureDetector = new GestureDetector(this,
					new UMWindowGestureListener(this));
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Touch events are fed to the detector before normal dispatch, and its result is ignored,
		// so child views still receive every event.
		if (this.mGestureDetector != null) {
			this.mGestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * The first call creates the manager and registers the accelerometer at normal rate. Later
	 * calls only swap the listener, which is read at event time.
	 */
	public void setOnSensorChanged(OnEventListener listener) {
		this.onSensorChanged = listener;
		if (this.mSensorManager == null) {
			this.mSensorManager = (SensorManager) this
					.getSystemService(Context.SENSOR_SERVICE);
			this.mSensorListener = new UMWindowSensorListener(this);

			Sensor s = this.mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			this.mSensorManager.registerListener(this.mSensorListener, s, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	private static class UMWindowSensorListener implements SensorEventListener {
		/**
		 * Threshold compared with each axis's absolute acceleration, e.g. a reading (3, 15, 9.8)
		 * fires because 15 > 14.
		 */
		private static final int SPEED = 14;
		private SoftReference<UMWindowActivity> ctx = null;

		public UMWindowSensorListener(UMWindowActivity from) {
			this.ctx = new SoftReference<UMWindowActivity>(from);
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			int sensorType = event.sensor.getType();

			float[] values = event.values;
			if (sensorType == Sensor.TYPE_ACCELEROMETER) {
				// The activity is read through the SoftReference at event time, so nothing fires
				// once it has been cleared.
				if ((Math.abs(values[0]) > SPEED
						|| Math.abs(values[1]) > SPEED || Math
						.abs(values[2]) > SPEED)
						&& this.ctx != null
						&& this.ctx.get() != null) {
					OnEventListener sensor = this.ctx.get().onSensorChanged;
					if (sensor != null) {
						sensor.onEvent(null, new UMEventArgs(this.ctx.get()));
					}
				}
			}
		}
	}

	private static class UMWindowGestureListener implements
			GestureDetector.OnGestureListener {

		private SoftReference<UMWindowActivity> ctx = null;

		public UMWindowGestureListener(UMWindowActivity from) {
			this.ctx = new SoftReference<UMWindowActivity>(from);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		/**
		 * Velocities come from GestureDetector and are passed to the script as velocityX and
		 * velocityY. It returns true only when a script listener handled the fling.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			boolean handled = false;

			if (this.ctx != null && this.ctx.get() != null) {
				OnEventListener fling = this.ctx.get().onFlingListener;
				if (fling != null) {
					UMEventArgs args = new UMEventArgs(this.ctx.get());
					Log.v("fling", "onFling - " + velocityX + ":" + velocityY);
					args.put("velocityX", velocityX);
					args.put("velocityY", velocityY);

					fling.onEvent(null, args);

					handled = true;
				}
			}

			return handled;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

	}

	/**
	 * Re-registers only after setOnSensorChanged has created the manager, pairing with the
	 * unregister in onPause and onStop.
	 */
	protected void onResume() {
		super.onResume();
		if (this.mSensorManager != null) {
			this.mSensorManager.registerListener(this.mSensorListener, this.mSensorManager
							.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	protected void onStop() {
		super.onStop();
		if (this.mSensorManager != null) {
			this.mSensorManager.unregisterListener(this.mSensorListener);
		}
	}

	protected void onPause() {
		super.onPause();
		if (this.mSensorManager != null) {
			this.mSensorManager.unregisterListener(this.mSensorListener);
		}
	}

	/**
	 * Clearing the detector makes dispatchTouchEvent skip gesture detection from here on.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if (this.mGestureDetector != null) {
			this.mGestureDetector = null;
		}
	}

	/**
	 * Getter and setter for the flag that enables the back-key exit confirmation.
	 */
	public String getBack_status() {
		return back_status;
	}

	public void setBack_status(String back_status) {
		this.back_status = back_status;
	}
}
