/*
 * Describes a link between two metadata entities, naming the parent and child entity and attribute
 * both by id and by name, with a ONE or MORE count on each side and a relation kind. Every getter
 * has a matching setter, so an implementation is a mutable holder filled from a database row or by
 * hand.
 */
package com.galnovex.uap.um.md;

public interface MDRelation {

	MDType getParentType();

	MDType getChildType();

	String getParentEntityName();

	String getParentAttributeName();

	String getChildEntityName();

	String getChildAttributeName();

	/**
	 * 关系ID
	 * 
	 * @return
	 */
	long getId();

	/**
	 * 父Entity的ID
	 * 
	 * @return
	 */
	long getParentEntityid();

	/**
	 * Parent Attribute id
	 * 
	 * @return
	 */
	long getParentattributeid();

	/**
	 * 孩子Entity id
	 * 
	 * @return
	 */
	long getChildentityid();

	/**
	 * 孩子Entity的attribute id
	 * 
	 * @return
	 */
	long getChildattributeid();

	void setParentType(MDType parentType);

	void setChildType(MDType childType);

	void setParentEntityName(String mParentEntityName);

	void setParentAttributeName(String mParentAttributeName);

	void setChildEntityName(String mChildEntityName);

	void setChildAttributeName(String mChildAttributeName);

	void setId(long id);

	void setParentEntityid(long parent_entity_id);

	void setParentattributeid(long parentattributeid);

	void setChildentityid(long childentityid);

	void setChildattributeid(long childattributeid);

	/**
	 * Composition is the whole-part kind and Association the plain link between entities.
	 */
	MDRelationType getRelationtype();

	void setRelationtype(MDRelationType relationtype);

}
