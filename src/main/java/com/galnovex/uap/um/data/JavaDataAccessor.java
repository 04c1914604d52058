/*
 * Maps abstract column types to Java type names such as Integer or java.util.Date, using boxed
 * types where the base map uses primitives. It adds notype and blob keys, and leaves lookup and
 * size handling to DataAccessor, so text(20) becomes String.
 */
package com.galnovex.uap.um.data;

import java.util.HashMap;

/** <b>功能</b>：java数据访问器
 */
public class JavaDataAccessor extends DataAccessor {
	private static HashMap<String, String> mDataType = null;

	static {
		mDataType = new HashMap<String, String>();
		mDataType.put("long", "Long");
		mDataType.put("int", "Integer");
		mDataType.put("integer", "Integer");
		mDataType.put("float", "Float");
		mDataType.put("double", "Double");
		mDataType.put("decimal(n,m)", "BigDecimal");
		mDataType.put("bool", "Boolean");
		mDataType.put("text(n)", "String");
		mDataType.put("text", "String");
		mDataType.put("char(n)", "String");
		mDataType.put("datetime", "java.util.Date");
		mDataType.put("date", "java.util.Date");
		mDataType.put("ip", "String");
		mDataType.put("mac", "String");

		mDataType.put("notype", "notype");
		mDataType.put("blob", "String");
		mDataType.put("date", "java.util.Date");
	}

	@Override
	public String getDataType(String mbeType) {
		// Has no fallback, so a type missing from the map raises an Error.
		return super.getDataType(mbeType, mDataType);
	}

	@Override
	public String getDataType(String mbeType, String defaultType) {
		return super.getDataType(mbeType, mDataType, defaultType);
	}
}
