/*
 * Attribute metadata read from a database row or built from a field name alone; its column is
 * loaded on first request and then kept.
 */
package com.galnovex.uap.um.md;

import com.galnovex.uap.um.exception.PLException;

import java.sql.ResultSet;
import java.sql.SQLException;

public class MDAttributeBase implements MDAttribute {
	private long id;
	private String name;
	private long entityid;
	private long columnid;
	private String datatype;
	private MDColumn mColumn=null;
	private boolean isArray=false;
	/**
	 * Reads recid, fullname, entityid, columnid and datatype from the current row; the array flag
	 * is not read and stays false.
	 */
	public MDAttributeBase(ResultSet rs) throws SQLException{
		setId(rs.getLong("recid"));
		setName(rs.getString("fullname"));
		setEntityid(rs.getLong("entityid"));
		setColumnid(rs.getLong("columnid"));
		setDatatype(rs.getString("datatype"));
	}
	
	/**
	 * Only the name is set; the ids stay 0 and the datatype null, so getColumn would look up
	 * column id 0.
	 */
	public MDAttributeBase(String fieldname) {
		setName(fieldname);
	}
	
	@Override
	public long getId() {
		return id;
	}
	@Override
	public void setId(long id) {
		this.id = id;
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
	public long getEntityid() {
		return entityid;
	}
	@Override
	public void setEntityid(long entityid) {
		this.entityid = entityid;
	}
	@Override
	public long getColumnid() {
		return columnid;
	}
	@Override
	public void setColumnid(long columnid) {
		this.columnid = columnid;
	}
	@Override
	public String getDatatype() {
		return datatype;
	}
	@Override
	public void setDatatype(String datatype) {
		this.datatype = datatype;
	}
	@Override
	public MDColumn getColumn() throws SQLException, PLException {
		// The first call loads the column by columnid and throws PLException when no row matches;
		// later calls, or a column supplied through setColumn, skip the query.
		if (mColumn==null)
			mColumn=MDColumnBase.getColumn(getColumnid());
		return mColumn;
	}

	@Override
	public void setColumn(MDColumn col) {
		mColumn = col;
	}
	
	@Override
	public boolean isIdField() {
		// Name must be non-null; the match ignores case, so both "recid" and "RECID" count as the
		// id field.
		return name.equalsIgnoreCase("RECID");
	}
	
	@Override
	public boolean isVersion() {
		return name.equalsIgnoreCase("VERSIONNO");
	}
	
	@Override
	public void setIsArray(boolean value) {
		isArray = value;
	}
	
	@Override
	public boolean getIsArray() {
		return isArray;
	}
	
}
