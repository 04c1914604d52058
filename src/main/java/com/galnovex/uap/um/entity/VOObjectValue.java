/*
 * Value holder that forwards attribute reads and writes to a wrapped
 * CircularlyAccessibleValueObject, which must not be null.
 */
package com.galnovex.uap.um.entity;

import nc.vo.pub.CircularlyAccessibleValueObject;

/**
 * 内部数据对象
 */
public class VOObjectValue implements WeaklyValueObject {
	private static final long serialVersionUID = 5492832091030352201L;

	CircularlyAccessibleValueObject innerData = null;

	public VOObjectValue(CircularlyAccessibleValueObject value) {
		if (value == null) {
			throw new Error("value is null");
		}
		this.innerData = value;
	}

	@Override
	public Object getValue(String key) {
		return this.innerData.getAttributeValue(key);
	}

	@Override
	public void setValue(String key, Object value) {
		this.innerData.setAttributeValue(key, value);
	}

	@Override
	public void clear() {
		// Clearing is not supported; every call throws an Error.
		throw new Error("SuperVo not support the clear.");
	}
}
