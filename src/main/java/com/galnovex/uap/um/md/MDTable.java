/*
 * A database table in the metadata, with its id, name and columns.
 */
package com.galnovex.uap.um.md;

import java.util.List;

public interface MDTable {
	long getId();

	String getName();

	void setId(long id);

	void setName(String name);

	List<MDColumn> getColumns();
}
