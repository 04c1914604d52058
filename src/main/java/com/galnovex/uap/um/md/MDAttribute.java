/*
 * Contract for one attribute of a metadata entity: its ids, name, data type and backing column,
 * whether it holds an array, and whether it is the id or version field.
 */
package com.galnovex.uap.um.md;

import com.galnovex.uap.um.exception.PLException;

import java.sql.SQLException;

public interface MDAttribute {
	long getId();
	void setId(long id);
	String getName();
	void setName(String fullname);
	long getEntityid();
	void setEntityid(long value);
	long getColumnid();
	void setColumnid(long value);
	String getDatatype();
	void setDatatype(String datatype);
	MDColumn getColumn() throws SQLException, PLException;
	void setColumn(MDColumn column);
	boolean getIsArray();
	void setIsArray(boolean isArray);
	boolean isIdField();
	boolean isVersion();
}
