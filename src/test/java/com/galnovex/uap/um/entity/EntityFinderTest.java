/*
 * Checks entity lookup, parent-child creation, relation navigation and JSON round trips against
 * the schema that MetadataTest.loadSchema recreates. setUp stores one UMCountry and one UMProvince
 * created under it in a single session commit. All three tests read those shared static entities,
 * so they rely on that commit having given them recid values. A repeated findById returns the same
 * object, and a lookup that misses either returns an empty list or raises PLException, depending
 * on the finder method.
 */
package com.galnovex.uap.um.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galnovex.uap.um.exception.PLException;
import com.galnovex.uap.um.md.MetadataTest;
import com.galnovex.uap.um.pl.ISession;
import com.galnovex.uap.um.pl.PLSession;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

public class EntityFinderTest {
	/**
	 * Set once in setUp and only read by the tests.
	 */
	private static SimpleEntity country, province;

	@BeforeClass
	public static void setUp() throws Exception {
		MetadataTest.loadSchema();
		country = new EntityFinder("UMCountry").create();
		// The value holds an apostrophe, so the SQL and JSON paths below must escape it.
		country.set("ctypk", "it's");
		country.set("code", "X1");
		// Creating with a parent copies the parent's key into the child, which
		// createsChildAndFollowsRelations proves by reading ctypk from the province.
		province = new EntityFinder("UMProvince").create(country);
		province.set("name", "North");
		ISession session = PLSession.open();
		// Parent and child are saved in one commit.
		session.add(Arrays.asList(country, province));
		session.commit();
	}

	@Test
	public void findsByIdAndByExpression() throws Exception {
		EntityFinder finder = new EntityFinder("UMCountry");
		long id = country.getLong("recid");
		SimpleEntity found = finder.findById(id);
		assertEquals("X1", found.getString("code"));
		assertEquals(id, found.getLong("recid"));
		// A repeated findById on the same finder yields the identical instance, not an equal copy.
		assertSame(found, finder.findById(id));
		assertEquals(id, finder.findByExpr("code='X1'").get(0).getLong("recid"));
		// A filter that matches nothing gives an empty list, unlike findById below, which throws.
		assertEquals(0, finder.findByExpr("code='none'").size());
		try {
			finder.findById(-5);
			fail();
		} catch (PLException e) {
			assertEquals("没有找到记录。UMCountry(-5)", e.getMessage());
		}
	}

	@Test
	public void createsChildAndFollowsRelations() throws Exception {
		assertEquals("it's", province.getString("ctypk"));
		// The cast relies on found entities also being EntityRelation; the relation works both
		// ways, giving child rows from the country and the parent row from the province.
		List<SimpleEntity> provinces = ((EntityRelation) country).getRelation("UMProvince");
		assertEquals("North", provinces.get(0).getString("name"));
		List<SimpleEntity> countries = ((EntityRelation) province).getRelation("UMCountry");
		assertEquals(country.getLong("recid"), countries.get(0).getLong("recid"));
		try {
			// Only a composition parent may be passed to create, and a province is not one, so an
			// Error is raised rather than a PLException.
			new EntityFinder("UMCountry").create(province);
			fail();
		} catch (Error e) {
			assertEquals("UMCountry与UMProvince不存在父子的组合关系，UMProvince不能作为UMCountry的父实体进行处理。", e.getMessage());
		}
		try {
			((EntityRelation) country).getRelation("UMCity");
			fail();
		} catch (PLException e) {
			assertEquals("没有找到UMCountry与UMCity的关联线", e.getMessage());
		}
	}

	@Test
	public void convertsToAndFromJson() throws Exception {
		SimpleEntity found = new EntityFinder("UMProvince").findByExpr("name='North'").get(0);
		JSONObject json = EntityTools.ToJson(found);
		assertEquals("UMProvince", json.getString("entityName"));
		assertEquals("it's", json.getString("ctypk"));
		assertEquals("", json.getString("code"));
		// toJSON writes single-quoted values with the apostrophe backslash-escaped, a different
		// text format from EntityTools.ToJson.
		assertTrue(((BusinessEntity) found).toJSON().contains("ctypk:'it\\'s'"));
		JSONObject list = EntityTools.ToJsonObject(Arrays.asList(found));
		// ToJsonObject wraps the entities in a list array whose elements serialize exactly as
		// ToJson does for one entity.
		assertEquals(json.toString(), list.getJSONArray("list").getJSONObject(0).toString());

		// loadFromJson fills a fresh entity from the JSON text, recid included.
		Entity copy = EntityTools.loadFromJson(new EntityFinder("UMProvince").create(), json.toString());
		assertEquals(found.getLong("recid"), copy.getLong("recid"));
		assertEquals("North", copy.get("name"));
	}
}
