/*
 * Maps abstract column types to PostgreSQL column types for the lookup in DataAccessor.
 * decimal(10,2) becomes numeric(10,2), and ip and mac use the network types cidr and macaddr.
 */
package com.galnovex.uap.um.data;

import java.util.HashMap;

/** <b>功能</b>：PostgreSQL数据访问器
 */
class PostgresqlDataAccessor extends DataAccessor {
	private static HashMap<String, String> mDataType = null;

	static {
		mDataType = new HashMap<String, String>();
		mDataType.put("long", "bigint");
		mDataType.put("int", "int");
		mDataType.put("integer", "int");
		mDataType.put("float", "float");
		mDataType.put("double", "float8");
		mDataType.put("decimal(n,m)", "numeric(n,m)");
		mDataType.put("bool", "bool");
		mDataType.put("text(n)", "varchar(n)");
		mDataType.put("text", "text");
		mDataType.put("char(n)", "char(n)");
		mDataType.put("datetime", "timestamp");
		mDataType.put("date", "date");
		mDataType.put("ip", "cidr");
		mDataType.put("mac", "macaddr");
		// blob is stored as text, the same as the unsized text type.
		mDataType.put("blob", "text");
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
