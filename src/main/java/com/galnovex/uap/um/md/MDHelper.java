/*
 * Static queries that load entity relations from ump_md_relation, each joined to the names of both
 * entities and both attributes. The three public methods share one base select and differ only in
 * the where clause. Each reads every row into a new relation and closes the result set.
 */
package com.galnovex.uap.um.md;

import com.galnovex.uap.um.common.StringFormat;
import com.galnovex.uap.um.data.DataAccessorFactory;
import com.galnovex.uap.um.exception.PLException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MDHelper {
	
	private static ResultSet runSql(String sql) throws SQLException, PLException {
		return  DataAccessorFactory.getDataAccessor().runSql(sql);
	}
	
	public static List<MDRelation>getRelations(long entityId) throws SQLException, PLException {
		// {1} is used twice, so entity 7 gives "where parententityid=7 or childentityid=7" and
		// relations on either side are returned.
		String sql = StringFormat.format("{0} where parententityid={1} or childentityid={1}",getRelationSql(),entityId);
		ResultSet rs = runSql(sql);
		ArrayList<MDRelation> relations = new ArrayList<MDRelation>();
		while(rs.next()) {
			relations.add(new MDRelationBase(rs));
		}
		rs.close();
		return relations;
	}
	
	private static String getRelationSql() {
		// Left joins keep a relation row even when an entity or attribute row is missing, leaving
		// pname, paname, cname or caname null.
		return  "select a.*,\n"
				+ "p.fullname as pname,pa.fullname as paname ,\n"
				+ "c.fullname as cname, ca.fullname as caname\n"
				+ "from ump_md_relation a \n"
				+ "left join ump_md_entity p on a.parentEntityId=p.recid\n"
				+ "left join ump_md_attribute pa on a.parentAttributeId=pa.recid\n"
				+ "left join ump_md_entity c on a.childEntityId=c.recid \n"
				+ "left join ump_md_attribute ca on a.childAttributeId = ca.recid";
	}
	
	/**
	 * Relations where the entity is the parent.
	 */
	public static List<MDRelation>getParentRelations(long entityId) throws SQLException, PLException{
		String sql = StringFormat.format("{0} where parententityid={1}",getRelationSql(),entityId);
		ResultSet rs = runSql(sql);
		ArrayList<MDRelation> relations = new ArrayList<MDRelation>();
		while(rs.next()) {
			relations.add(new MDRelationBase(rs));
		}
		rs.close();
		return relations;
	}
	/**
	 * Relations where the entity is the child.
	 */
	public static List<MDRelation>getChildRelations(long entityId) throws SQLException, PLException{
		String sql = StringFormat.format("{0} where childentityid={1}",getRelationSql(),entityId);
		ResultSet rs = runSql(sql);
		ArrayList<MDRelation> relations = new ArrayList<MDRelation>();
		while(rs.next()) {
			relations.add(new MDRelationBase(rs));
		}
		rs.close();
		return relations;
	}
}
