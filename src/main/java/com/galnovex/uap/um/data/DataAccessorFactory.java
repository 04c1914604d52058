/*
 * Chooses a DataAccessor subclass for a DatabaseType, by default the one ConnectionManager
 * reports.
 */
package com.galnovex.uap.um.data;

/** <b>功能</b>：数据访问器工厂
 */
public class DataAccessorFactory {
	/** <b>功能</b>：根据当前数据库生成相应的数据访问器
	 * @return DataAccessor 数据访问器
	 */
	public static DataAccessor getDataAccessor() {
		return getDataAccessor(ConnectionManager.getCurrentDB());
	}
	
	/** <b>功能</b>：根据数据库类型生成相应的数据访问器
	 * @param type 数据库类型
	 * @return DataAccessor 数据访问器
	 */
	public static DataAccessor getDataAccessor(final DatabaseType type) {
		// SqlSever and MySql both give null.
		return type == DatabaseType.Postgresql ? new PostgresqlDataAccessor() : 
			type == DatabaseType.Oracle ? new OracleDataAccessor() :
					null;
	}
}
