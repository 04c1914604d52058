/*
 * Adapts an entity to the context interface, passing every get and set path straight to the
 * entity, while cursor handling comes from the base class.
 */
package com.galnovex.uap.um.context;

import com.galnovex.uap.um.entity.Entity;

/**
 * Context object encapsulated the Entity object.
 * 
 *
 */
public class UMEntityContext extends AbstractUMContext {
	/**
	 * Set once by the constructor; a null entity makes every getValue and setValue call fail.
	 */
	private Entity entity = null;

	public UMEntityContext(Entity value) {
		entity = value;
	}

	@Override
	public Object getValue(String path) {
		return entity.get(path);
	}

	@Override
	public void setValue(String path, Object value) {
		entity.set(path, value);
	}

}
