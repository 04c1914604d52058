/*
 * Translates an abstract column type such as text(20) or decimal(10,2) into a target type name
 * through a map that each subclass holds. It also runs select queries on a connection from
 * ConnectionManager. The protected getDataType turns a sized type into a key with (n) or (n,m),
 * looks that key up, and then puts the real size back into the mapped result.
 */
package com.galnovex.uap.um.data;

import com.galnovex.uap.um.common.StringFormat;
import com.galnovex.uap.um.exception.PLException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** <b>功能</b>：数据访问器基类
 */
abstract public class DataAccessor {
	/**
	 * Has the same keys as the subclass maps. getBaseDataType returns this instance itself, so a
	 * change made by a caller is seen everywhere.
	 */
	private static HashMap<String, String> mBaseDataType = null;

	static {
		mBaseDataType = new HashMap<String, String>();
		mBaseDataType.put("long", "long");
		mBaseDataType.put("int", "int");
		mBaseDataType.put("integer", "int");
		mBaseDataType.put("float", "float");
		mBaseDataType.put("double", "double");
		mBaseDataType.put("decimal(n,m)", "BigDecimal");
		mBaseDataType.put("bool", "boolean");
		mBaseDataType.put("text(n)", "string");
		mBaseDataType.put("text", "string");
		mBaseDataType.put("char(n)", "string");
		mBaseDataType.put("datetime", "Date");
		mBaseDataType.put("date", "Date");
		mBaseDataType.put("ip", "string");
		mBaseDataType.put("mac", "string");
	}
	
	/** <b>功能</b>：取得基础的类型
	 * @return HashMap<String,String> 基础类型映射
	 */
	public HashMap<String, String> getBaseDataType() {
		return mBaseDataType;
	}
	
	/**
	 * Matches a two-number size like (10, 2), with spaces allowed around the numbers and comma. pN
	 * below matches a single-number size like (20).
	 */
	protected final Pattern pNM = Pattern.compile("\\({1}\\s*\\d+\\s*,{1}\\s*\\d+\\s*\\){1}");
	protected final Pattern pN = Pattern.compile("\\({1}\\s*\\d+\\s*\\){1}");
	
	/** <b>功能</b>：获得映射到目标数据库途中的类型
	 * @param mbeType MBE类型
	 * @return String 数据库目标类型
	 */
	abstract public String getDataType(String mbeType);
	
	/** <b>功能</b>：获得映射到目标数据库途中的类型
	 * @param mbeType MBE类型
	 * @param defaultType 默认类型，如果没有找到MBE类型
	 * @return String 目标数据库类型
	 */
	abstract public String getDataType(String mbeType, String defaultType);
	
	/** <b>功能</b>：获得映射到目标数据库途中的类型
	 * @param mbeType MBE类型
	 * @param from 类型映射
	 * @param defaultType 默认类型，如果没有找到MBE类型
	 * @return String 目标数据库类型
	 */
	protected String getDataType(String mbeType, Map<String, String> from, String defaultType) {
		// Only mbeType is lower-cased and trimmed. defaultType is looked up as given, so it must
		// already match a key exactly.
		String type = mbeType.toLowerCase().trim();
		// A '(' at position 0, or none at all, counts as no size, so the whole string is the key.
		if (type.indexOf('(') < 1) {
			// 此类型没有长度信息
			if (!from.containsKey(type)) {
				type = defaultType;
				if (!from.containsKey(type)) {
					throw new Error("无法识别数据类型 - " + mbeType + "\n请选择下列中的一种\n" + from.values().toString());
				}
			}
			return from.get(type);
		} else {
			// 此类型含有长度信息
			// decimal(n，m)
			Matcher matcher = pN.matcher(type);
			if (matcher.find()) {
				String key = type.replace(matcher.group(), "(n)");
				String _dbType = from.get(key);
				_dbType = _dbType.replace("(n)", matcher.group());
				return _dbType;
			} else {
				matcher = pNM.matcher(type);
				// Example: decimal(10, 2) gives the key decimal(n,m), which maps to numeric(n,m)
				// and is returned as numeric(10, 2) with its spacing kept. A mapped value with no
				// placeholder, such as BigDecimal, is returned unchanged.
				if (matcher.find()) {
					String key = type.replace(matcher.group(), "(n,m)");
					String _dbType = from.get(key);
					_dbType = _dbType.replace("(n,m)", matcher.group());
					return _dbType;
				} else {
					throw new Error("数据类型格式错误 - " + mbeType + "\n请选择下列中的一种\n" + from.values().toString());
				}
			}
		}
	}

	/** <b>功能</b>：SQL执行方法
	 * @param sql
	 * @return ResultSet SQL执行的结果，关闭时其语句一并关闭
	 * @throws SQLException
	 * @throws PLException
	 */
	public ResultSet runSql(String sql) throws SQLException, PLException {
		Connection _conn = ConnectionManager.getConnection();
		Statement st = _conn.createStatement();
		// The statement closes once its result set is closed, so the caller only closes the
		// ResultSet. The connection stays open because it remains in the shared pool.
		st.closeOnCompletion();
		return st.executeQuery(sql);
	}

	/** <b>功能</b>：查询表的全部记录
	 * @param tablename 表名
	 * @return ResultSet 查到的记录
	 * @throws SQLException
	 * @throws PLException
	 */
	public ResultSet findAll(String tablename) throws SQLException, PLException {
		return findByExpr(tablename, null);
	}

	/** <b>功能</b>：通过id查询一条记录
	 * @param tablename 表名
	 * @param id
	 * @return ResultSet 查到的记录
	 * @throws SQLException
	 * @throws PLException
	 */
	public ResultSet findById(String tablename, long id) throws SQLException, PLException {
		// Rows are matched on the recid column, and tablename is placed into the text unchanged.
		String sql = StringFormat.format("select * from {0} where {1}={2}", tablename, "recid", id);

		return runSql(sql);
	}

	/** <b>功能</b>：通过表达式查询记录集
	 * @param tablename 表名
	 * @param expr 表达式
	 * @return ResultSet 查到的记录
	 * @throws SQLException
	 * @throws PLException
	 */
	public ResultSet findByExpr(String tablename, String expr) throws SQLException, PLException {
		String sql = null;
		// Null and empty expr both give an unfiltered select. Otherwise expr goes in as raw SQL
		// after where.
		if (expr == null || expr.equals("")) {
			sql = StringFormat.format("select * from {0}", tablename);
		} else {
			sql = StringFormat.format("select * from {0} where {1}", tablename, expr);
		}

		return runSql(sql);
	}

	/** <b>功能</b>：获得映射到目标数据库途中的类型，未找到时不使用默认类型
	 * @param mbeType MBE类型
	 * @param from 类型映射
	 * @return String 目标数据库类型
	 */
	protected String getDataType(String mbeType, Map<String, String> from) {
		// This fallback key is absent from every map shown, so an unknown type ends in the Error
		// from the three-argument method.
		return getDataType(mbeType, from, "NONONONONONO");
	}
}
