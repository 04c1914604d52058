/*
 * Column metadata built from a row of ump_md_column or from a name alone, with a static lookup by
 * id.
 */
package com.galnovex.uap.um.md;

import com.galnovex.uap.um.data.DataAccessorFactory;
import com.galnovex.uap.um.exception.PLException;

import java.sql.ResultSet;
import java.sql.SQLException;

class MDColumnBase implements MDColumn {
	private long id;
	@Override
	public long getId() {
		return id;
	}
	@Override
	public void setId(long id) {
		this.id = id;
	}
	private String columnName;
	@Override
	public String getName() {
		return columnName;
	}
	@Override
	public void setName(String columnName) {
		this.columnName = columnName;
	}
	private String dataType;
	@Override
	public String getDataType() {
		return dataType;
	}
	@Override
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	
	/**
	 * Reads recid, columnname and datatype from the current row of the result set.
	 */
	public MDColumnBase(ResultSet rs) throws SQLException  {
		setId(rs.getLong("recid"));
		setName(rs.getString("columnname"));
		setDataType(rs.getString("datatype"));
	}
	
	public MDColumnBase(String columnname) {
		setName(columnname);
	}

	public static MDColumn getColumn(long columnid) throws SQLException, PLException {
		// Only the first matching row is used; when no row exists, a PLException carrying the id
		// is thrown.
		ResultSet rs = DataAccessorFactory.getDataAccessor().findById("ump_md_column",columnid);
		MDColumnBase result = null;
		if (rs.next())
		  result = new MDColumnBase(rs);
		if (result == null)
			throw  new PLException("没有找到Column的ID"+columnid);
		rs.close();
		return result;
	}
}
