/*
 * Opens windows from script. open takes the target view id out of the arguments and builds an
 * intent, either for a native-web page or for an intent action. It forwards the remaining
 * arguments as string extras and starts the window. When a callback is named, an OpenViewCallBack
 * with a fresh request code is registered on the current window, so the result returns to that
 * script method.
 */
package com.galnovex.uap.um.runtime;

import android.content.Intent;
import android.os.Bundle;

import com.galnovex.uap.um.animation.UMAnimation;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.core.OnUMActivityResultListener;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.core.nativeweb.NWWindowActivity;
import com.galnovex.uap.um.core.nativeweb.NativeWebHelper;

/**
 * Window service: opens a window by its view id, handing it the remaining arguments.
 */
public class UMView {

	/**
	 * Starts the window whose intent action is "viewid", or NWWindowActivity on the native-web page
	 * of that id. The other arguments go along as string extras; "iskeep" keeps the current window
	 * open, "animation-type" plays the transition, and a "callback" is run with the opened window's
	 * result when it returns.
	 */
	public static void open(UMEventArgs args) {
		RTHelper.enterService(UMView.class, "open", args);
		// popString removes each key it reads, so viewid and the other options taken below do not
		// reach the extras loop. An empty id returns before any window starts.
		String viewid = args.popString("viewid", "");
		if (Common.isEmpty(viewid)) {
			return;
		}
		UMActivity ctx = args.getUMActivity();
		Intent intent;
		// A view id naming a native-web page opens NWWindowActivity on that page.
		String appid = NativeWebHelper.isNativeWebView(viewid);
		if (!Common.isEmpty(appid)) {
			intent = new Intent(ctx, NWWindowActivity.class);
			intent.putExtra("appid", appid);
			intent.putExtra("page", viewid);
		} else {
			intent = new Intent(viewid);
		}
		boolean isKeep = false;
		// Both spellings are read; when both are given, iskeep wins because it is read last.
		if (args.containkey("isKeep")) {
			isKeep = args.popBoolean("isKeep", false);
		}
		if (args.containkey("iskeep")) {
			isKeep = args.popBoolean("iskeep", false);
		}
		// The default transition is Fade over "0.5". An empty animation-type skips the animation
		// at the end.
		String type = args.popString("animation-type", "Fade");
		String direction = args.popString("animation-direction", "");
		String time = args.popString("animation-time", "0.5");
		String cbMethodName = args.popString("callback", "");
		for (String key : args.keySet()) {
			intent.putExtra(key, args.getString(key));
		}
		try {
			if (!Common.isEmpty(cbMethodName)) {
				// A new id per open lets the listener tell its own result apart from others. It is
				// registered before the window starts, so it is in place when the result comes
				// back.
				int requestCode = Common.genericId();
				ctx.setOnUMActivityResultListener(new UMView().new OpenViewCallBack(requestCode, cbMethodName));
				ctx.startActivityForResult(intent, requestCode);
			} else {
				ctx.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ctx.showMessage("Error", e.getMessage());
			// When the start fails, the current window stays open so the error message remains
			// visible.
			isKeep = true;
		}
		// Unless the window is kept, it finishes only after the new window has been started.
		if (!isKeep) {
			ctx.finish();
		}
		if (!Common.isEmpty(type)) {
			UMAnimation.setAnimation(ctx, type, direction, time);
		}
	}

	/**
	 * Runs the opener's callback with the returned window's extras as its arguments.
	 */
	public class OpenViewCallBack implements OnUMActivityResultListener {
		private final int mRequestCode;
		private final String mMethod;

		public OpenViewCallBack(int requestCode, String method) {
			mRequestCode = requestCode;
			mMethod = method;
		}

		@Override
		public void onUMActivityResult(UMActivity activity, int requestCode, int resultCode, Intent data) {
			// Results carrying another request code are ignored.
			if (requestCode != mRequestCode) {
				return;
			}
			UMEventArgs args = new UMEventArgs(activity);
			args.put("resultcode", resultCode);
			Bundle extras = data == null ? null : data.getExtras();
			if (extras != null) {
				for (String key : extras.keySet()) {
					// Each extra becomes text through String.valueOf, so a number 5 arrives as "5"
					// and a null value as "null".
					args.put(key, String.valueOf(extras.get(key)));
				}
			}
			RTHelper.execCallBack(activity, mMethod, args);
		}
	}
}
