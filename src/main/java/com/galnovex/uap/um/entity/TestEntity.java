/*
 * Entity for the UMCountry type with typed accessors for ctypk, code and name. Each getter casts
 * the stored value, so a non-String value throws ClassCastException.
 */
package com.galnovex.uap.um.entity;

public class TestEntity extends Entity {
	public TestEntity() {
		super("UMCountry");
	}

	// 属性
	public String getCtypk() {
		return (String) super.get("ctypk");
	}

	public void setCtypk(String value) {
		super.set("ctypk", value);
	}

	public String getCode() {
		return (String) super.get("code");
	}

	public void setCode(String value) {
		super.set("code", value);
	}

	public String getName() {
		return (String) super.get("name");
	}

	public void setName(String value) {
		super.set("name", value);
	}
}
