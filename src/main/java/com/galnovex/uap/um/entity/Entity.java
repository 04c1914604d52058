/*
 * Base entity that keeps its attributes in an ObjectValue map keyed by name, with the primary key
 * stored under recid at construction. Typed readers are built on get: getString turns null into an
 * empty string, and getLong falls back to a default. Iterating an entity yields its attribute
 * names. The status field starts as Unchanged until a caller sets it.
 */
package com.galnovex.uap.um.entity;

import com.galnovex.uap.um.common.StringFormat;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Random;

/**
 * 实体基类
 */
public abstract class Entity implements Serializable, Iterable<String> {
	/**
	 * 主键字段
	 */
	final static public String IDField = "recid";
	/**
	 * 状态字段
	 */
	final static public String StatusField = "status";
	/**
	 * 版本字段
	 */
	final static public String VersionField = "versionno";

	private static final long serialVersionUID = 5238336868957254532L;
	protected static Random random = new Random();

	protected ObjectValue innerData = null;
	private EntityStatus status = EntityStatus.Unchanged;
	private String mEntityName = "";

	protected Entity(String entityName) {
		init(entityName, genericId());
	}

	public Entity(String entityName, long id) {
		init(entityName, id);
	}

	private void init(String entityName, long id) {
		// A null or empty name fails with an Error rather than a checked exception.
		if (entityName == null || entityName.equals("")) {
			throw new Error("实体名称不能为空");
		}
		this.mEntityName = entityName;

		innerData = new ObjectValue();

		innerData.setValue(IDField, id);
	}

	/**
	 * Makes a new key from a random long made non-negative plus the current time in milliseconds,
	 * e.g. random -5 becomes 5 + now.
	 */
	long genericId() {
		long newKey = random.nextLong();
		if (newKey < 0) {
			newKey = 0 - newKey;
		}
		return newKey + System.currentTimeMillis();
	}

	/**
	 * 获取实体名称
	 * 
	 * @return
	 */
	public String getEntityName() {
		return mEntityName;
	}

	@Override
	public String toString() {
		return StringFormat.format("{0}[ID]", getEntityName());
	}

	public void setStatus(EntityStatus status) {
		this.status = status;
	}

	public EntityStatus getStatus() {
		return status;
	}

	/**
	 * 获取属性的字符串值
	 * 
	 * @param name
	 *            属性名称
	 * @return
	 */
	public String getString(String name) {
		Object value = this.get(name);
		return value == null ? "" : value.toString();
	}

	public long getLong(String name) {
		return getLong(name, 0);
	}

	public Object get(String name) {
		return innerData.getValue(name);
	}

	public void set(String name, Object value) {
		innerData.setValue(name, value);
	}

	/**
	 * A Long is returned as is; other values are parsed from their text. So "42" gives 42, while
	 * "abc" prints a stack trace and returns defValue.
	 */
	public long getLong(String name, long defValue) {
		Object value = this.get(name);
		if (value == null) {
			return defValue;
		} else if (value instanceof Long) {
			defValue = (Long) value;
		} else {
			try {
				defValue = Long.parseLong(value.toString());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return defValue;
	}

	@Override
	public Iterator<String> iterator() {
		// Iterates the live key set of the attribute map, so adding attributes during iteration
		// throws ConcurrentModificationException.
		return innerData.keySet().iterator();
	}
}
