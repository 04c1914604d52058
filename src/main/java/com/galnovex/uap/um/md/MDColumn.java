/*
 * Contract for column metadata: id, name and data type.
 */
package com.galnovex.uap.um.md;

public interface MDColumn {
	long getId() ;
	void setId(long id);
	String getName();
	void setName(String columnName);
	String getDataType();
	void setDataType(String dataType);
}
