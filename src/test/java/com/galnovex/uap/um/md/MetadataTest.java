/*
 * Recreates the database schema and checks how MetadataInstance and MDHelper describe the
 * entities, attributes, tables, columns and relations read from it. loadSchema is public and
 * static so other test classes can call it first and start from the same tables and rows.
 * MetadataInstance.find returns the same MDEntity on a repeat lookup and throws an Error for an
 * undefined name. Relation lookups take an optional relation type and return null when the type
 * does not match.
 */
package com.galnovex.uap.um.md;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.galnovex.uap.um.data.ConnectionManager;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

public class MetadataTest {
	/**
	 * Recreates the shipped schema ($MA_HOME/sql/schema.sql) through the library's own connection.
	 */
	public static void loadSchema() throws Exception {
		String sql = new String(Files.readAllBytes(Paths.get(System.getenv("MA_HOME"), "sql", "schema.sql")),
				StandardCharsets.UTF_8);
		// The whole script runs in one execute call, so it must be accepted as a multi-statement
		// batch by the connected database; try-with-resources closes only the statement, not the
		// shared connection.
		try (Statement st = ConnectionManager.getConnection().createStatement()) {
			st.execute(sql);
		}
	}

	@BeforeClass
	public static void setUp() throws Exception {
		loadSchema();
	}

	@Test
	public void findsEntityMetadata() throws Exception {
		assertEquals("uap", ConnectionManager.getConnection().getMetaData().getUserName());
		MetadataInstance mi = new MetadataInstance();
		MDEntity country = mi.find("UMCountry");
		assertSame(country, mi.find("UMCountry"));
		assertEquals("um_country", country.getTable().getName());
		// UMCountry is expected to have exactly five attributes.
		assertEquals(5, country.getAttributes().size());
		MDAttribute ctypk = country.findAttribute("ctypk");
		assertEquals("text(20)", ctypk.getDatatype());
		// The attribute carries a logical datatype and its column carries the SQL type.
		assertEquals("varchar(20)", ctypk.getColumn().getDataType());
		// A relation prints as parent::attribute ==> child::attribute.
		assertEquals("UMCountry::ctypk ==> UMProvince::ctypk", country.findChildRelation("UMProvince").toString());
		assertEquals(1, country.findChildRelation("UMProvince").getId());
		try {
			mi.find("O'Land");
			fail();
		} catch (Error e) {
			assertEquals("没有定义实体 - O'Land", e.getMessage());
		}
	}

	@Test
	public void typedFindersMatchTheirType() throws Exception {
		MDEntity country = new MetadataInstance().find("UMCountry");
		MDEntity province = new MetadataInstance().find("UMProvince");
		assertNotNull(province.findParentRelation("UMCountry", MDRelationType.Composition));
		assertNull(province.findParentRelation("UMCountry", MDRelationType.Association));
		assertNotNull(country.findChildRelation("UMProvince", MDRelationType.Composition));
		assertNull(country.findChildRelation("UMProvince", MDRelationType.Association));
	}

	@Test
	public void parentAndChildRelationsAreEachSide() throws Exception {
		long country = new MetadataInstance().find("UMCountry").getId();
		long province = new MetadataInstance().find("UMProvince").getId();
		// getParentRelations lists relations in which the given entity is the parent, and
		// getChildRelations those in which it is the child, so the country has no child relations
		// and the province no parent relations.
		assertEquals("UMProvince", MDHelper.getParentRelations(country).get(0).getChildEntityName());
		assertEquals(0, MDHelper.getChildRelations(country).size());
		assertEquals("UMCountry", MDHelper.getChildRelations(province).get(0).getParentEntityName());
		assertEquals(0, MDHelper.getParentRelations(province).size());
	}
}
