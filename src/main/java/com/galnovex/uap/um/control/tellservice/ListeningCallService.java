/*
 * A started service that shows a shared floating view during calls. onCreate registers a
 * call-state listener: any state other than idle, so ringing or an active call, calls show, and
 * idle calls hide. The view and the width, height and opacity properties are static, so they must
 * be set before a call arrives and apply to whichever service instance shows them. mShowing keeps
 * the view added at most once, and onDestroy stops listening before removing it.
 */
package com.galnovex.uap.um.control.tellservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;

/**
 * 来电悬浮窗服务：监听通话状态，来电或通话中把设定的窗口（setView）浮在屏幕上，挂断后移除。
 * 属性 width、height（像素，空为包裹内容）与 opacity（0~1）由setProperty设定。
 */
public class ListeningCallService extends Service {
	private static View sView;
	/**
	 * Read again on every show, so a change takes effect on the next call, not on a window already
	 * shown.
	 */
	private static HashMap<String, String> sProperties = new HashMap<String, String>();

	private TelephonyManager mTelephony;
	private WindowManager mWindowManager;
	private boolean mShowing = false;

	public static void setView(View view) {
		sView = view;
	}

	public static void setProperty(String name, String value) {
		sProperties.put(name, value);
	}

	private final PhoneStateListener mListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			if (state == TelephonyManager.CALL_STATE_IDLE) {
				hide();
			} else {
				show();
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		mTelephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		mTelephony.listen(mListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	/**
	 * Any value that fails to parse, a missing one included, gives WRAP_CONTENT; "320" gives 320
	 * px, and "-1" equals MATCH_PARENT.
	 */
	private static int size(String value) {
		try {
			return Integer.parseInt(value);
		} catch (Exception e) {
			return WindowManager.LayoutParams.WRAP_CONTENT;
		}
	}

	private void show() {
		if (mShowing || sView == null) {
			return;
		}
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// From API 26 on, app overlay windows must use TYPE_APPLICATION_OVERLAY; older versions
		// take TYPE_PHONE.
		lp.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_PHONE;
		// The window takes no key focus and lets touches outside it pass to the windows behind, so
		// the call screen stays usable.
		lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		lp.format = PixelFormat.TRANSLUCENT;
		lp.gravity = Gravity.CENTER;
		lp.width = size(sProperties.get("width"));
		lp.height = size(sProperties.get("height"));
		try {
			// A missing or non-numeric opacity gives 1, fully opaque; "0.5" gives half
			// transparency.
			lp.alpha = Float.parseFloat(sProperties.get("opacity"));
		} catch (Exception e) {
			lp.alpha = 1;
		}
		try {
			mWindowManager.addView(sView, lp);
			// Set only after addView succeeds, so a failed add leaves the flag false and the next
			// non-idle state tries again.
			mShowing = true;
		} catch (Exception e) {
			Log.e("ListeningCallService", "悬浮窗显示失败 - " + e.getMessage());
		}
	}

	private void hide() {
		if (mShowing) {
			mWindowManager.removeView(sView);
			mShowing = false;
		}
	}

	@Override
	public void onDestroy() {
		// Stopping the listener first means no later call state can add the view again after it is
		// removed.
		mTelephony.listen(mListener, PhoneStateListener.LISTEN_NONE);
		hide();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service cannot be bound and is used only by starting it.
		return null;
	}
}
