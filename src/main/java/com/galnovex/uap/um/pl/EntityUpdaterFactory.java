/*
 * Chooses the updater for an entity type.
 */
package com.galnovex.uap.um.pl;

import com.galnovex.uap.um.entity.EntityType;
import com.galnovex.uap.um.exception.PLException;

import java.sql.SQLException;

/**
 * 持久化层对象操作工厂
 * 
 */
public class EntityUpdaterFactory {
	/**
	 * 持久化层对象操作策略工厂
	 * 
	 * @return
	 * @throws SQLException
	 * @throws PLException
	 * 
	 */
	public static EntityUpdater getCurrent(EntityType type)
			throws PLException, SQLException {
		// Either branch builds a PostgresqlTableUpdater, and each call opens its own new
		// connection through the updater's constructor.
		if (type == EntityType.Table) {
			return new PostgresqlTableUpdater();
		} else {
			return new PostgresqlTableUpdater();
		}
	}
}
