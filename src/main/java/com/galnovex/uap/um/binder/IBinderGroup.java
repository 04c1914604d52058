/*
 * Lets a window or list row bind all its binders at once, or collect all of them back into the
 * context.
 */
package com.galnovex.uap.um.binder;

import java.util.Collection;

/**
 * The binders of a window or of a list row, bound and collected together.
 */
public interface IBinderGroup {
	void addBinderToGroup(IBinder binder);

	void addBinderToGroup(int id, IBinder binder);

	Collection<IBinder> values();

	void bindingAll();

	void collectAll();
}
