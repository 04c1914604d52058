/*
 * Turns entities into PostgreSQL insert, update or delete text and runs it over the one JDBC
 * connection that the constructor opens. A caller calls beginTransaction to turn off auto-commit,
 * runs executeUpdate for a list or for one entity, then calls commit or rollback, both of which
 * turn auto-commit back on. Last it calls close, which releases the shared statement and the
 * connection. Values are written into the SQL text as quoted literals, not bound as parameters.
 */
package com.galnovex.uap.um.pl;

import com.galnovex.uap.um.common.StringFormat;
import com.galnovex.uap.um.data.ConnectionManager;
import com.galnovex.uap.um.entity.EntityStatus;
import com.galnovex.uap.um.entity.SimpleEntity;
import com.galnovex.uap.um.exception.PLException;
import com.galnovex.uap.um.md.MDAttribute;
import com.galnovex.uap.um.md.MDEntity;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

/**
 * Postgresql表操作类
 * 
 */
class PostgresqlTableUpdater extends EntityUpdater {
	private Connection _conn = null;
	/**
	 * Created by the first executeUpdate call and reused by later calls until close.
	 */
	private Statement st = null;

	/**
	 * Postgresql表操作类
	 * 
	 * @throws PLException
	 * @throws SQLException
	 */
	public PostgresqlTableUpdater() throws PLException, SQLException {
		this._conn = ConnectionManager.getNewConnection();
	}

	/**
	 * 开始事务处理
	 * 
	 * @throws SQLException
	 */
	public void beginTransaction() throws SQLException {
		this._conn.setAutoCommit(false);
	}

	/**
	 * 提交事务处理
	 * 
	 * @throws SQLException
	 */
	public void commit() throws SQLException {
		this._conn.commit();
		this._conn.setAutoCommit(true);
	}

	/**
	 * 回滚事务处理
	 * 
	 * @throws SQLException
	 */
	public void rollback() throws SQLException {
		this._conn.rollback();
		this._conn.setAutoCommit(true);
	}

	/**
	 * 打开表操作对象
	 * 
	 * @throws SQLException
	 * @throws PLException
	 */
	public void open() throws SQLException, PLException {
		// Closes any existing connection first, so reopening does not leave the old one open.
		if (this._conn != null) {
			this._conn.close();
		}
		this._conn = ConnectionManager.getNewConnection();
	}

	/**
	 * 关闭打开的Statement及连接
	 * 
	 * @throws SQLException
	 */
	public void close() throws SQLException {
		// st is still null when no update ran, and then only the connection is closed.
		if (this.st != null) {
			this.st.close();
		} 
		this._conn.close();
	}

	/**
	 * 对多个实体对象的更新处理
	 * 
	 * @param entities
	 * @return
	 * @throws SQLException
	 * @throws PLException
	 */
	@Override
	public int executeUpdate(List<SimpleEntity> entities) throws SQLException,
			PLException {
		StringBuffer sql = new StringBuffer(entities.size());
		for (int i = 0; i < entities.size(); i++) {
			SimpleEntity entity = entities.get(i);
			// Unchanged entities are skipped, so buildSql never sees that status from here; the
			// rest are joined into one string, each followed by a semicolon and newline, and sent
			// in a single executeUpdate call.
			if (entity.getStatus() != EntityStatus.Unchanged) {
				sql.append(buildSql(entities.get(i)) + ";\n");
			}
		}
		if(st== null){
			st = _conn.createStatement();
		}
		return st.executeUpdate(sql.toString());
	}

	/**
	 * 对单个实体对象的更新处理
	 * 
	 * @param entity
	 * @return
	 * @throws SQLException
	 * @throws PLException
	 */
	@Override
	public int executeUpdate(SimpleEntity entity) throws SQLException,
			PLException {
		String sql = "";
		// Unchanged needs no SQL, so 0 rows is reported without creating or using the statement.
		if (entity.getStatus() == EntityStatus.Unchanged) {
			return 0;
		}
		sql = buildSql(entity);
		if(st== null){
			st = _conn.createStatement();
		}
		System.out.println("sql:"+sql);
		return st.executeUpdate(sql);
	}

	/**
	 * 转义SQL字符串常量中的单引号，空值为null
	 * 
	 * @param value
	 * @return
	 */
	private static String escapeValue(Object value) {
		if (value == null) {
			return "null";
		}
		// Doubles single quotes and quotes the value. For example, it's becomes 'it''s'.
		return "'" + value.toString().replace("'", "''") + "'";
	}

	/**
	 * 创建实体对象更新SQL语句
	 * 
	 * @param entity
	 * @throws SQLException
	 * @throws PLException
	 */
	private String buildSql(SimpleEntity entity) throws SQLException,
			PLException {
		String sql = null;
		MDEntity md = entity.getMDEntity();
		// For a Modified entity the id attribute is skipped, the version attribute is bumped in
		// place under the column name versionno, and each other column is set to its quoted value,
		// keyed by recid. For example, attributes id, name='a' and version with id 5 give roughly:
		// update t set name='a', versionno=versionno+1 where recid=5.
		if (entity.getStatus() == EntityStatus.Modified) {
			sql = StringFormat.format("update {0} set ", md.getTable()
					.getName());
			String separator = "";
			for (MDAttribute attr : md.getAttributes()) {
				if (attr.isIdField()) {
					continue;
				}
				if (attr.isVersion()) {
					sql += StringFormat.format(" {0} {1}={1}+1", separator,
							"versionno");
				} else {
					sql += StringFormat.format(" {0} {1}={2}", separator, attr
							.getColumn().getName(), escapeValue(entity.get(attr
							.getName())));
				}
				separator = ",";
			}
			sql += StringFormat.format(" where {0}={1}", "recid",
					entity.getLong(SimpleEntity.IDField));
		} else if (entity.getStatus() == EntityStatus.AddNew) {
			List<MDAttribute> attrs = md.getAttributes();
			sql = StringFormat.format("insert into {0}(", md.getTable()
					.getName());
			String separator = "";
			// 字段名
			for (int i = 0; i < attrs.size(); i++) {
				sql += separator + attrs.get(i).getColumn().getName();
				separator = ",";
			}
			sql += ") values(";
			separator = "";
			for (int i = 0; i < attrs.size(); i++) {
				// The version column always starts at 0 for a new row.
				if (attrs.get(i).isVersion()) {
					sql += StringFormat.format("{0}0", separator, entity
							.getString(attrs.get(i).getName()));
				} else {
					// Every other value is inserted as a quoted string literal, or null when
					// unset, leaving type conversion to the database.
					sql += StringFormat.format("{0}{1}", separator, escapeValue(entity
							.get(attrs.get(i).getName())));
				}
				separator = ",";
			}
			sql += ")";
		} else if (entity.getStatus() == EntityStatus.Deleted) {
			sql = StringFormat.format("delete from {0} ", md.getTable()
					.getName());
			sql += StringFormat.format(" where {0}={1}", "recid",
					entity.getLong(SimpleEntity.IDField));
		} else {
			// Any other status fails with an Error, which is unchecked and not one of the declared
			// exceptions.
			throw new Error("不支持的状态 - " + entity.getStatus());
		}
		return sql;
	}
}
