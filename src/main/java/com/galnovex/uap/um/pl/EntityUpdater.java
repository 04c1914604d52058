/*
 * Contract for a persistence backend that runs entity changes in a transaction: callers begin,
 * execute one or many updates, then commit or roll back, and finally close.
 */
package com.galnovex.uap.um.pl;

import com.galnovex.uap.um.entity.SimpleEntity;
import com.galnovex.uap.um.exception.PLException;

import java.sql.SQLException;
import java.util.List;

public abstract class EntityUpdater {
	public abstract void beginTransaction() throws PLException, SQLException;

	public abstract void commit() throws PLException, SQLException;

	public abstract void rollback() throws PLException, SQLException;

	public abstract int executeUpdate(List<SimpleEntity> entities)
			throws SQLException, PLException;

	public abstract int executeUpdate(SimpleEntity entity) throws SQLException,
			PLException;

	public abstract void close() throws SQLException;

}
