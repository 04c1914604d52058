/*
 * Serializable key/value contract shared by the entity data holders.
 */
package com.galnovex.uap.um.entity;

import java.io.Serializable;

/**
 * 内部数据对象
 */
interface WeaklyValueObject extends Serializable {
	Object getValue(String key);

	void setValue(String key, Object value);

	void clear();
}
