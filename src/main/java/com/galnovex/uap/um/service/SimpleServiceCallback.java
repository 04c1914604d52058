/*
 * Base class for service callbacks tied to a window: subclasses implement execute, and error is
 * already provided. error posts a long toast "code:message" to the UI thread, so it can be called
 * from a worker thread. The one-argument constructor starts with new, empty arguments for that
 * window.
 */
package com.galnovex.uap.um.service;

import android.widget.Toast;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;

/**
 * A service callback of a window: it keeps the window and the service's arguments for the answer, and shows a
 * failure to the user.
 */
public abstract class SimpleServiceCallback implements ServiceCallback {
	private UMActivity mActivity = null;
	private UMEventArgs mArgs = null;

	public SimpleServiceCallback(UMActivity ac) {
		this(ac, new UMEventArgs(ac));
	}

	public SimpleServiceCallback(UMActivity ac, UMEventArgs arg) {
		mActivity = ac;
		mArgs = arg;
	}

	public UMActivity getActivity() {
		return mActivity;
	}

	public UMEventArgs getEventArgs() {
		return mArgs;
	}

	@Override
	public void error(final String code, final String message) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mActivity, code + ":" + message, Toast.LENGTH_LONG).show();
			}
		});
	}
}
