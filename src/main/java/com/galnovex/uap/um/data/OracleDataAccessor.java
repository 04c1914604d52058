/*
 * Maps abstract column types to Oracle column types for the lookup in DataAccessor. Sized types
 * keep their numbers, so text(50) becomes nvarchar2(50). There is no notype key, so asking for
 * that type fails.
 */
package com.galnovex.uap.um.data;

import java.util.HashMap;

/** <b>功能</b>：oracle数据访问器
 */
class OracleDataAccessor extends DataAccessor {
	private static HashMap<String, String> mDataType = null;

	static {
		mDataType = new HashMap<String, String>();
		mDataType.put("long", "integer");
		mDataType.put("int", "integer");
		mDataType.put("integer", "integer");
		mDataType.put("float", "float");
		mDataType.put("double", "real");
		mDataType.put("decimal(n,m)", "number(n,m)");
		// bool has no native column here and is stored as one character.
		mDataType.put("bool", "char(1)");
		mDataType.put("text(n)", "nvarchar2(n)");
		mDataType.put("text", "long");
		mDataType.put("char(n)", "char(n)");
		mDataType.put("datetime", "date");
		mDataType.put("date", "date");
		mDataType.put("ip", "nvarchar2(32)");
		mDataType.put("mac", "nvarchar2(12)");
		mDataType.put("blob", "long");
	}

	@Override
	public String getDataType(String mbeType) {
		return super.getDataType(mbeType, mDataType);
	}

	@Override
	public String getDataType(String mbeType, String defaultType) {
		return super.getDataType(mbeType, mDataType, defaultType);
	}
}
