/*
 * Implements MDRelation as a mutable holder that either starts empty or copies one row of a
 * relation query. Ids default to 0, names to empty strings and the kind to Association. The parent
 * and child MDType values are not read from the row and stay null until set. toString shows the
 * link as parent::attribute, an arrow marking the kind, then child::attribute.
 */
package com.galnovex.uap.um.md;

import com.galnovex.uap.um.common.StringFormat;

import java.sql.ResultSet;
import java.sql.SQLException;

public class MDRelationBase implements MDRelation {

	private MDType parentType;
	private MDType childType;
	/**
	 * Ids stay 0 until set, and a row holding SQL NULL in an id column also gives 0, since
	 * ResultSet.getLong returns 0 for NULL.
	 */
	private long mID = 0;
	private long mParentEntityId = 0;
	private long parentattributeid = 0;
	private long childentityid = 0;
	private long childattributeid = 0;

	private String parentEntityName = "";
	private String parentAttributeName = "";
	private String childEntityName = "";
	private String childAttributeName = "";

	public MDRelationBase() {

	}

	/**
	 * Though declared after the first constructor, this initializer runs before either constructor
	 * body, so the ResultSet constructor always overwrites it.
	 */
	private MDRelationType relationtype = MDRelationType.Association;

	/**
	 * Expects the cursor already on a row whose query supplies recid, the four id columns, pname,
	 * paname, cname, caname and relationtype; a missing column raises SQLException. Names read as
	 * SQL NULL replace the empty-string defaults with null.
	 */
	public MDRelationBase(ResultSet rs) throws SQLException {
		setId(rs.getLong("recid"));
		setParentEntityid(rs.getLong("parententityid"));
		setParentattributeid(rs.getLong("parentattributeid"));
		setChildentityid(rs.getLong("childentityid"));
		setChildattributeid(rs.getLong("childattributeid"));
		setParentEntityName(rs.getString("pname"));
		setParentAttributeName(rs.getString("paname"));
		setChildEntityName(rs.getString("cname"));
		setChildAttributeName(rs.getString("caname"));

		// Only 0 maps to Composition, and getInt also reads a SQL NULL as 0; any other value, such
		// as 1 or 2, becomes Association.
		if (rs.getInt("relationtype") == 0) {
			setRelationtype(MDRelationType.Composition);
		} else {
			setRelationtype(MDRelationType.Association);
		}
	}

	@Override
	public MDType getParentType() {
		return this.parentType;
	}

	@Override
	public void setParentType(MDType parentType) {
		this.parentType = parentType;
	}

	@Override
	public MDType getChildType() {
		return this.childType;
	}

	@Override
	public void setChildType(MDType childType) {
		this.childType = childType;
	}

	@Override
	public String getParentEntityName() {
		return this.parentEntityName;
	}

	@Override
	public void setParentEntityName(String parentEntityName) {
		this.parentEntityName = parentEntityName;
	}

	@Override
	public String getParentAttributeName() {
		return this.parentAttributeName;
	}

	@Override
	public void setParentAttributeName(String parentAttributeName) {
		this.parentAttributeName = parentAttributeName;
	}

	@Override
	public String getChildEntityName() {
		return this.childEntityName;
	}

	@Override
	public void setChildEntityName(String childEntityName) {
		this.childEntityName = childEntityName;
	}

	@Override
	public String getChildAttributeName() {
		return this.childAttributeName;
	}

	@Override
	public void setChildAttributeName(String childAttributeName) {
		this.childAttributeName = childAttributeName;
	}

	@Override
	public long getId() {
		return mID;
	}

	@Override
	public void setId(long id) {
		this.mID = id;
	}

	@Override
	public long getParentEntityid() {
		return mParentEntityId;
	}

	@Override
	public void setParentEntityid(long parententityid) {
		this.mParentEntityId = parententityid;
	}

	@Override
	public long getParentattributeid() {
		return this.parentattributeid;
	}

	@Override
	public void setParentattributeid(long parentattributeid) {
		this.parentattributeid = parentattributeid;
	}

	@Override
	public long getChildentityid() {
		return this.childentityid;
	}

	@Override
	public void setChildentityid(long childentityid) {
		this.childentityid = childentityid;
	}

	@Override
	public long getChildattributeid() {
		return this.childattributeid;
	}

	@Override
	public void setChildattributeid(long childattributeid) {
		this.childattributeid = childattributeid;
	}

	@Override
	public MDRelationType getRelationtype() {
		return this.relationtype;
	}

	@Override
	public void setRelationtype(MDRelationType relationtype) {
		this.relationtype = relationtype;
	}

	@Override
	public String toString() {
		// Association uses a single arrow and Composition a double one, e.g. Order::id -->
		// Item::orderId versus Order::id ==> Item::orderId.
		if (getRelationtype() == MDRelationType.Association)
			return StringFormat.format("{0}::{1} --> {2}::{3}",
					parentEntityName, parentAttributeName, childEntityName,
					childAttributeName);
		return StringFormat.format("{0}::{1} ==> {2}::{3}", parentEntityName,
				parentAttributeName, childEntityName, childAttributeName);
	}
}
