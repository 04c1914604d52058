/*
 * Binds a handler name at construction and, on each event, asks the window taken from the event's
 * arguments to run it, passing the args and the source view on.
 */
package com.galnovex.uap.um.base;

import android.view.View;

import com.galnovex.uap.um.core.UMActivity;

/**
 * Runs a named handler (an action or a script function) through the event's window.
 */
public class OnSimpleEventListener implements OnEventListener {
	private String mMethod;

	public OnSimpleEventListener(String method) {
		mMethod = method;
	}

	@Override
	public void onEvent(View view, UMEventArgs args) {
		// args must not be null here. When it carries no window, the event is dropped silently.
		UMActivity ctx = args.getUMActivity();
		if (ctx != null) {
			ctx.run(mMethod, args, view);
		}
	}
}
