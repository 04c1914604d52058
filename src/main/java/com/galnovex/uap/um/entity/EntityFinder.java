/*
 * Looks up or creates business entities of one named type. create returns a new BusinessEntity
 * marked AddNew, optionally linked to a parent. findById checks the shared "Entity" cache before
 * reading the row through the data accessor, and findByExpr reads every row matching a where
 * clause. Both readers get the table and the attribute-to-column mapping from metadata and copy
 * each column as a string.
 */
package com.galnovex.uap.um.entity;

import com.galnovex.uap.um.cache.UMCache;
import com.galnovex.uap.um.cache.UMCacheManager;
import com.galnovex.uap.um.data.DataAccessorFactory;
import com.galnovex.uap.um.exception.PLException;
import com.galnovex.uap.um.md.MDAttribute;
import com.galnovex.uap.um.md.MDEntity;
import com.galnovex.uap.um.md.MetadataInstance;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class EntityFinder {
	/**
	 * 实体名称
	 */
	private String mName = "";

	public EntityFinder(String entityName) {
		this.mName = entityName;
	}

	/**
	 * 获取实体名称
	 * 
	 * @return
	 */
	public String getEntityName() {
		return mName;
	}

	/**
	 * 新创建1个实体
	 * 
	 * @return
	 * @throws PLException
	 * @throws SQLException
	 */
	public SimpleEntity create() throws SQLException, PLException {
		return create(null);
	}

	/**
	 * 新创建1个实体，并指定父实体
	 * 
	 * @param parent
	 * @return
	 * @throws PLException
	 * @throws SQLException
	 */
	public SimpleEntity create(SimpleEntity parent)
			throws SQLException, PLException {
		// The new entity gets a generated recid. setParent throws an Error when no composition
		// relation to the parent exists.
		BusinessEntity resultEntity = new BusinessEntity(mName);
		resultEntity.setStatus(EntityStatus.AddNew);

		if (parent != null) {
			resultEntity.setParent(parent);
		}

		return resultEntity;
	}

	/**
	 * 根据主键从缓存或数据库查找实体
	 * 
	 * @param id
	 * @return
	 * @throws PLException
	 * @throws SQLException
	 */
	public SimpleEntity findById(long id) throws SQLException, PLException {
		SimpleEntity result;

		// The cache key is the id as a decimal string, e.g. 42 gives "42". A hit returns the
		// cached instance itself, shared with earlier callers.
		UMCache<Object> cache = UMCacheManager.getCache("Entity");

		if (!cache.containsKey("" + id)) {
			MDEntity md =
					new MetadataInstance().find(this.getEntityName());
			ResultSet rs = DataAccessorFactory.getDataAccessor().findById(
					md.getTable().getName(), id);
			if (rs.next()) {
				// Starts with recid -1. The loop then overwrites each metadata attribute with its
				// column's string value, so numbers come back as text.
				result = new BusinessEntity(getEntityName(), -1);
				for (MDAttribute attr : md.getAttributes()) {
					result.set(attr.getName(),
							rs.getString(attr.getColumn().getName()));
				}
			} else {
				// Closed before throwing, so a missing row does not leave the result set open.
				rs.close();
				throw new PLException("没有找到记录。" + getEntityName()
						+ "(" + id + ")");
			}
			rs.close();
			cache.set("" + id, result);
		} else {
			result = (SimpleEntity) cache.get("" + id);
		}

		return result;
	}

	/**
	 * 根据SQL查找实体
	 * 
	 * @param whereClause
	 * @return
	 * @throws PLException
	 * @throws SQLException
	 */
	public List<SimpleEntity> findByExpr(String whereClause)
			throws SQLException, PLException {
		MDEntity md = new MetadataInstance().find(this.getEntityName());
		ResultSet rs = DataAccessorFactory.getDataAccessor().findByExpr(
				md.getTable().getName(), whereClause);

		List<SimpleEntity> array = new ArrayList<SimpleEntity>();

		while (rs.next()) {
			// Rows here are not cached, and no matching rows gives an empty list.
			SimpleEntity item = new BusinessEntity(getEntityName(), -1);
			for (MDAttribute attr : md.getAttributes()) {
				item.set(attr.getName(), rs.getString(attr.getColumn().getName()));
			}
			array.add(item);
		}
		rs.close();
		return array;
	}
}
