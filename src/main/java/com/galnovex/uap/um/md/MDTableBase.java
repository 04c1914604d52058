/*
 * Holds one metadata table's id, name and columns, built either from a name or from a row of
 * ump_md_table. getTable loads such a row by id through the shared data accessor.
 */
package com.galnovex.uap.um.md;

import com.galnovex.uap.um.data.DataAccessorFactory;
import com.galnovex.uap.um.exception.PLException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 很简单，对应于一个数据库中的表
 * 
 */
class MDTableBase implements MDTable {

	private String name;
	/**
	 * Stays -1 until the ResultSet constructor or setId sets it.
	 */
	private long recid = -1;
	private long tableid = -1;
	private ArrayList<MDColumn> columns = null;

	public MDTableBase(String tableName) {
		setName(tableName);
	}

	public MDTableBase(ResultSet rs) throws SQLException {
		setName(rs.getString("tablename"));
		setId(rs.getLong("recid"));
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public long getId() {
		return recid;
	}

	@Override
	public void setId(long id) {
		this.recid = id;
	}

	/**
	 * Throws PLException naming the id when no row matches.
	 */
	public static MDTable getTable(long tableid) throws SQLException,
			PLException {
		ResultSet rs = DataAccessorFactory.getDataAccessor().findById(
				MetadataInstance.MD_TABLE, tableid);
		if (rs.next() == false) {
			throw new PLException("没有找到Table的ID" + tableid);
		}
		MDTable table = new MDTableBase(rs);
		rs.close();
		return table;
	}

	@Override
	public List<MDColumn> getColumns() {
		// Created on the first call and returned live, so callers add columns by changing this
		// list.
		if (columns == null) {
			columns = new ArrayList<MDColumn>();
		}
		return columns;
	}

}
