/*
 * Lets a control hold the binder that ties it to a context field.
 */
package com.galnovex.uap.um.binder;

/**
 * A control that can be bound to a context field.
 */
public interface IBindingAble {
	IBinder getBinder(boolean create);

	IBinder getBinder();

	void setBinder(IBinder binder);
}
