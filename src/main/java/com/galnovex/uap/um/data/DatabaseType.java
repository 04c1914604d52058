/*
 * Only Postgresql and Oracle get an accessor from DataAccessorFactory.
 */
package com.galnovex.uap.um.data;

/** <b>功能</b>：数据库类型
 */
public enum DatabaseType {
	Postgresql,
	Oracle,
	SqlSever,
	MySql
}
