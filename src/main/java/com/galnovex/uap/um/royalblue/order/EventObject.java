/*
 * Captures a view, a handler name and arguments when the event is attached, so execute can later
 * replay them through the window's run with that view as the sender.
 */
package com.galnovex.uap.um.royalblue.order;

import android.view.View;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;

/**
 * An event an EVT order attached that the window runs itself (onload): its control, its
 * handler and the arguments the order gave.
 */
public class EventObject {
	private final View mView;
	private final String mAction;
	private final UMEventArgs mArgs;

	public EventObject(View view, String action, UMEventArgs args) {
		mView = view;
		mAction = action;
		mArgs = args;
	}

	/**
	 * Runs the handler with the control as its sender.
	 */
	public void execute(UMActivity ctx) {
		ctx.run(mAction, mArgs, mView);
	}
}
