/*
 * Holds a window's or row's binders and binds or collects all of them in insertion order.
 */
package com.galnovex.uap.um.binder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * Binders in the order they were added; one given an id replaces the earlier one of that id.
 */
public class SimpleBinderGroup implements IBinderGroup {
	private final LinkedHashMap<Object, IBinder> mBinders = new LinkedHashMap<Object, IBinder>();

	@Override
	public void addBinderToGroup(IBinder binder) {
		// Keyed by the binder itself, so adding the same binder twice keeps one entry.
		mBinders.put(binder, binder);
	}

	@Override
	public void addBinderToGroup(int id, IBinder binder) {
		mBinders.put(id, binder);
	}

	@Override
	public Collection<IBinder> values() {
		// A copy, so a binder added while the group is being bound or collected does not disturb
		// the loop.
		return new ArrayList<IBinder>(mBinders.values());
	}

	@Override
	public void bindingAll() {
		for (IBinder b : values()) {
			b.dataBinding();
		}
	}

	@Override
	public void collectAll() {
		for (IBinder b : values()) {
			b.dataCollect();
		}
	}
}
