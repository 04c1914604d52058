/*
 * Entity metadata whose attributes and relations are read from the database on first use and then
 * kept. Attributes come from ump_md_attribute rows carrying this entity's id, and relations come
 * from MDHelper and cover both sides. The find methods walk these cached lists in order and return
 * the first match or null. The table is fetched fresh on every call.
 */
package com.galnovex.uap.um.md;

import com.galnovex.uap.um.common.StringFormat;
import com.galnovex.uap.um.data.DataAccessorFactory;
import com.galnovex.uap.um.exception.PLException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class MDEntityBase implements MDEntity {
	private String mName;
	/**
	 * New entities count as TABLE; neither constructor changes this.
	 */
	private MDEntityType entityType=MDEntityType.TABLE;
	/**
	 * Null means not yet loaded; setAttributes(null) forces a reload on the next getAttributes.
	 */
	private List<MDAttribute> attributes=null;
	private List<MDRelation> relations=null;

	public MDEntityBase(String entityName) {
		setName(entityName);
	}

	/**
	 * Reads fullname, recid and tableid; the entity type is not read and stays TABLE.
	 */
	public MDEntityBase(ResultSet rs) throws SQLException {
		setName(rs.getString("fullname"));
		setId(rs.getLong("recid"));
		setTableId(rs.getLong("tableid"));
	}

	@Override
	public MDEntityType getEntityType() {
		return entityType;
	}

	@Override
	public void setEntityType(MDEntityType v) {
		entityType = v;
	}

	@Override
	public String getName() {
		return mName;
	}

	@Override
	public void setName(String value) {
		mName = value;
	}

	/**
	 * Stays -1 until set; an entity built from a name alone queries its attributes with
	 * "entityid=-1".
	 */
	private long mRecID = -1;

	@Override
	public long getId() {
		return mRecID;
	}

	@Override
	public void setId(long id) {
		mRecID = id;
	}

	private long mTableID = -1;

	@Override
	public long getTableId() {
		return mTableID;
	}

	@Override
	public void setTableId(long id) {
		mTableID = id;
	}

	@Override
	public List<MDAttribute> getAttributes() throws SQLException,
			PLException {
		if (attributes==null) {
			attributes=new ArrayList<MDAttribute>();
			// With id 12 the filter is "entityid=12"; every matching row becomes one
			// MDAttributeBase.
			ResultSet rs = DataAccessorFactory.getDataAccessor().findByExpr("ump_md_attribute", "entityid=" + getId());
			while(rs.next())
				attributes.add(new MDAttributeBase(rs));
			rs.close();
		}
		return attributes;
	}
	@Override
	public MDAttribute findAttribute(String name) throws SQLException,
	PLException {
		 Iterator<MDAttribute> iterator = getAttributes().iterator();
		 while (iterator.hasNext()) {
			 MDAttribute a = iterator.next();
	        		// Names compare case-sensitively and the first match wins.
	        		if (a.getName().equals(name))
	        			return a;
		 }
        return null;
	}
	@Override
	public void setAttributes(List<MDAttribute> value) {
	   attributes = value;
	}

	@Override
	public String toString() {
		// Produces text such as "Order[TABLE]".
		return StringFormat.format("{0}[{1}]", getName(),getEntityType());
	}


	@Override
	public List<MDRelation> getRelations() throws SQLException, PLException {
		// MDHelper returns relations where this entity is either parent or child, so the child and
		// parent finders below search the same list.
		if (relations==null)
			relations =MDHelper.getRelations(getId());
		return relations;
	}

	@Override
	public MDTable getTable() throws SQLException, PLException {
		// Not cached: each call runs a new lookup by mTableID, which is -1 for an entity built
		// from a name.
		return  MDTableBase.getTable(mTableID);
	}

	@Override
	public MDRelation findChildRelation(String entityName,
			MDRelationType mdRelationType) throws SQLException,
			PLException {
		Iterator<MDRelation> iterator = getRelations().iterator();
		while(iterator.hasNext()) {
			MDRelation item = iterator.next();
			// Only relations of the given type whose child name equals entityName exactly match;
			// null if none.
			if (item.getChildEntityName().equals(entityName))
				if (item.getRelationtype() == mdRelationType)
					return item;
		}
		return null;
	}

	@Override
	public MDRelation findParentRelation(String entityName,
			MDRelationType mdRelationType) throws SQLException, PLException {
		Iterator<MDRelation> iterator = getRelations().iterator();
		while(iterator.hasNext()) {
			MDRelation item = iterator.next();
			// Mirrors findChildRelation: the parent name must equal entityName exactly and the
			// type must match; null if none.
			if (item.getParentEntityName().equals(entityName))
				if (item.getRelationtype() == mdRelationType)
					return item;
		}
		return null;
	}

	@Override
	public MDRelation findChildRelation(String entityName) throws SQLException,
			PLException {
		Iterator<MDRelation> iterator = getRelations().iterator();
		while(iterator.hasNext()) {
			MDRelation item = iterator.next();
			// Ignores the relation type, so with several relations to the same child the first in
			// query order is returned.
			if (item.getChildEntityName().equals(entityName))
				return item;
		}		
		return null;
	}

	@Override
	public MDRelation findParentRelation(String entityName) throws SQLException,
			PLException {
		Iterator<MDRelation> iterator = getRelations().iterator();
		while(iterator.hasNext()) {
			MDRelation item = iterator.next();
			// Likewise, the first relation with that parent name is returned, whatever its type.
			if (item.getParentEntityName().equals(entityName))
				return item;
		}		
		return null;
	}
}
