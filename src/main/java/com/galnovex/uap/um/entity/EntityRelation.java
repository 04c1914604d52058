/*
 * Adds navigation between related entities to SimpleEntity. getRelation resolves the metadata
 * relation to another entity type and reads the related rows through EntityFinder. It filters them
 * with an equality clause built from one of this entity's attribute values, then keeps the list
 * per entity name in mRelations. setParent copies a parent's key into this entity's foreign-key
 * attribute.
 */
package com.galnovex.uap.um.entity;

import com.galnovex.uap.um.common.StringFormat;
import com.galnovex.uap.um.exception.PLException;
import com.galnovex.uap.um.md.MDRelation;
import com.galnovex.uap.um.md.MDRelationType;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述本地关系配置
 */
public abstract class EntityRelation extends SimpleEntity {
	/**
	 * Per-instance cache of related lists by entity name. Returned lists are the cached instances,
	 * so changing one changes the cache.
	 */
	private HashMap<String, List<SimpleEntity>> mRelations =
			new HashMap<String, List<SimpleEntity>>();

	protected EntityRelation(String entityName) {
		super(entityName);
	}

	public EntityRelation(String entityName, long id) {
		// super(entityName) first stores a generated recid, which is then replaced by id.
		super(entityName);
		this.set(IDField, id);
	}

	/**
	 * 获取关系实体
	 * 
	 * @param entityName
	 * @param useCache
	 * @return
	 * @throws PLException
	 * @throws SQLException
	 */
	public List<SimpleEntity> getRelation(String entityName, boolean useCache)
			throws SQLException, PLException {
		MDRelation relation;
		List<SimpleEntity> list, result;

		if (mRelations.containsKey(entityName) && useCache) {
			result = mRelations.get(entityName);
		} else {
			result = new ArrayList<SimpleEntity>();
			// Tries this entity's parent relation first. It selects related rows whose parent
			// attribute equals this entity's child-attribute value, e.g. code='A''1' for the value
			// A'1.
			relation = this.getMDEntity().findParentRelation(entityName);

			// 单引号转义，防止值破坏SQL条件
			if (relation != null) {
				list = new EntityFinder(entityName).findByExpr(StringFormat
						.format("{0}='{1}'", relation.getParentAttributeName(),
								this.getString(relation.getChildAttributeName())
										.replace("'", "''")));
			} else {
				// Otherwise uses the child relation, selecting related rows whose child attribute
				// equals this entity's parent-attribute value.
				relation = this.getMDEntity().findChildRelation(entityName);

				if (relation != null) {
					list = new EntityFinder(entityName).findByExpr(StringFormat
							.format("{0}='{1}'",
									relation.getChildAttributeName(),
									this.getString(relation
											.getParentAttributeName())
											.replace("'", "''")));
				} else {
					throw new PLException(
							"没有找到" + getEntityName() + "与" + entityName + "的关联线");
				}
			}
			
			// Stored even when useCache is false, so a call that bypasses the cache also refreshes
			// it.
			this.mRelations.put(entityName, list);
			result=list;
		}

		return result;
	}

	/**
	 * 获取关系实体
	 * 
	 * @param entityName
	 * @return
	 * @throws PLException
	 * @throws SQLException
	 */
	public List<SimpleEntity> getRelation(String entityName)
			throws SQLException, PLException {
		return getRelation(entityName, true);
	}

	/**
	 * 设置父关系对象
	 * 
	 * @param parent
	 *            父对象
	 * @throws PLException
	 * @throws SQLException
	 */
	public void setParent(SimpleEntity parent) throws SQLException, PLException {
		MDRelation relation =
				this.getMDEntity().findParentRelation(parent.getEntityName(),
						MDRelationType.Composition);
		if (relation == null) {
			throw new Error(StringFormat.format(
					"{0}与{1}不存在父子的组合关系，{1}不能作为{0}的父实体进行处理。", getEntityName(),
					parent.getEntityName()));
		}
		// Only the key value is copied; the parent object is not kept and mRelations is not
		// updated.
		this.set(relation.getChildAttributeName(),
				parent.get(relation.getParentAttributeName()));
	}
}
