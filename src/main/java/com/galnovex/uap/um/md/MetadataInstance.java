/*
 * Names the metadata tables and loads entity definitions by full class name. Each loaded MDEntity
 * is kept in a per-instance map, so later lookups skip the database. The static create methods
 * build new metadata objects by name and bypass that map.
 */
package com.galnovex.uap.um.md;

import com.galnovex.uap.um.common.StringFormat;
import com.galnovex.uap.um.data.DataAccessorFactory;
import com.galnovex.uap.um.exception.PLException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

public class MetadataInstance {
	public static final String MD_ENTITY = "ump_md_entity";
	public static final String MD_ATTRIBUTE = "ump_md_attribute";
	public static final String MD_COLUMN = "ump_md_column";
	public static final String MD_RELATION = "ump_md_relation";
	public static final String MD_TABLE = "ump_md_table";

	/**
	 * Keyed by the exact fullclass string given to find. Entries are never removed, so an instance
	 * keeps returning the same MDEntity object for a name.
	 */
	private HashMap<String, MDEntity> mdentity_cache;

	public MetadataInstance() {
		this.mdentity_cache = new HashMap<String, MDEntity>();
	}

	public MDEntity find(String fullclass) throws SQLException, PLException {
		MDEntity entity = null;
		if (this.mdentity_cache.containsKey(fullclass)) {
			return this.mdentity_cache.get(fullclass);
		}
		// 转义单引号，防止SQL注入
		String safeName = fullclass == null ? null : fullclass.replace("'", "''");
		// A name such as a'b is sent as fullname='a''b', with the quote doubled.
		String sql = StringFormat.format("select * from {0} where fullname='{1}'", MD_ENTITY,
				safeName);
		ResultSet rs = DataAccessorFactory.getDataAccessor().runSql(sql);
		if (!rs.next()) {
			// A missing definition throws Error rather than PLException, so callers that catch
			// only checked exceptions do not see it, and nothing is cached.
			throw new Error("没有定义实体 - " + fullclass);
		}
		entity = new MDEntityBase(rs);
		rs.close();
		this.mdentity_cache.put(fullclass, entity);
		return entity;
	}

	/**
	 * 创建 MDEntity
	 * 
	 * @param entityName
	 * @return
	 */
	public static MDEntity createMDEntity(String entityName) {
		return new MDEntityBase(entityName);
	}

	/**
	 * 创建MDTable
	 * 
	 * @param tableName
	 * @return
	 */
	public static MDTable createMDTable(String tableName) {

		return new MDTableBase(tableName);
	}

	public static MDAttribute createMDAttribute(String attributeName) {

		return new MDAttributeBase(attributeName);
	}

	public static MDColumn createMDColumn(String columnname) {

		return new MDColumnBase(columnname);
	}

	public static MDRelation createMDRelation() {
		return new MDRelationBase();
	}
}
