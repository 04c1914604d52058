/*
 * Contract for a metadata entity: its name, type, ids, attributes, table and relations. It also
 * offers lookups of an attribute by name and of a relation by the other entity's name, optionally
 * matching the relation type as well.
 */
package com.galnovex.uap.um.md;

import com.galnovex.uap.um.exception.PLException;

import java.sql.SQLException;
import java.util.List;

public interface MDEntity {
	MDEntityType getEntityType();
	void setEntityType(MDEntityType value);
	String getName();
	void setName(String value);
	void setId(long id);
	long getId();
	void setTableId(long id);
	long getTableId();
	List<MDAttribute> getAttributes() throws SQLException, PLException;
	MDAttribute findAttribute(String name) throws SQLException, PLException;
	void setAttributes(List<MDAttribute> attributes);
	List<MDRelation> getRelations() throws SQLException, PLException;
	MDTable getTable() throws SQLException, PLException;
	MDRelation findChildRelation(String entityName,MDRelationType type) throws SQLException, PLException;
	MDRelation findParentRelation(String entityName,MDRelationType type) throws SQLException, PLException;

	MDRelation findChildRelation(String entityName) throws SQLException, PLException;
	MDRelation findParentRelation(String entityName) throws SQLException, PLException;
}
