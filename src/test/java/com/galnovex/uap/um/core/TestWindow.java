/*
 * A host activity for tests. It puts a vertical root layout in place and adds named controls to
 * it. For each name, add registers an id in the inherited idmap and then applies the attributes
 * through ThirdControl.createControl. actionDone records each event's args in done.
 */
package com.galnovex.uap.um.core;

import android.os.Bundle;
import android.view.View;

import com.galnovex.uap.um.application.ApplicationContext;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.control.XVerticalLayout;
import com.galnovex.uap.um.third.ThirdControl;

import java.util.ArrayList;
import java.util.List;

/**
 * A window for tests: controls are added by name with their attributes; "action:done" records
 * the event it was given.
 */
public class TestWindow extends UMActivity {
	public final List<UMEventArgs> done = new ArrayList<UMEventArgs>();
	private XVerticalLayout mRoot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calling onInit here puts mRoot in place before any add call reaches mRoot.addView.
		onInit(savedInstanceState);
	}

	@Override
	public void onInit(Bundle savedInstanceState) {
		ApplicationContext.getCurrent(this);
		mRoot = new XVerticalLayout(this);
		setContentView(mRoot);
	}

	public <T extends View> T add(String name, T view, String... attrs) {
		// Each id is 0x7e000000 plus the number of entries idmap holds at that moment. For
		// example, with an empty idmap the first add gets 0x7e000000 and the second 0x7e000001.
		int id = 0x7e000000 + idmap.size();
		idmap.put(name, id);
		// The name is put into idmap before the attributes are applied, so the control is already
		// registered under its name while its attributes are set.
		ThirdControl.createControl(view, id, attrs);
		mRoot.addView(view);
		return view;
	}

	public void actionDone(View v, UMEventArgs args) {
		done.add(args);
	}
}
