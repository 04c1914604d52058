/*
 * An activity for tests with an empty onInit. Its actionDone appends each UMEventArgs it receives
 * to the public done list, which the tests read as the record of how often and with what
 * "action:done" ran.
 */
package com.galnovex.uap.um.core;

import android.os.Bundle;
import android.view.View;

import com.galnovex.uap.um.base.UMEventArgs;

import java.util.ArrayList;
import java.util.List;

/** A bare window for tests: its action "done" records the args each call brings. */
public class RecordingWindow extends UMActivity {
	/**
	 * Holds the calls in arrival order and is never cleared, so each test needs a fresh window.
	 */
	public final List<UMEventArgs> done = new ArrayList<UMEventArgs>();

	@Override
	public void onInit(Bundle savedInstanceState) {
	}

	public void actionDone(View sender, UMEventArgs args) {
		done.add(args);
	}
}
