/*
 * Checks that PLSession saves entities on commit and that EntityUpdater transactions work, using
 * the shared schema plus a UMOrder entity added in setUp. Entities are queued with addNew,
 * addModified, addDelete or add, and commit writes the queue. A successful commit empties the
 * queue; a failed one keeps it, so the same session can commit again once the entity is mended.
 * New rows start at versionno 0 and each modification adds one. UMOrder maps its attributes to
 * differently named columns: entities use attribute names and findByExpr filters use column names.
 */
package com.galnovex.uap.um.pl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galnovex.uap.um.data.ConnectionManager;

import com.galnovex.uap.um.entity.EntityFinder;
import com.galnovex.uap.um.entity.EntityRelation;
import com.galnovex.uap.um.entity.EntityType;
import com.galnovex.uap.um.entity.SimpleEntity;
import com.galnovex.uap.um.md.MetadataTest;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class PLSessionTest {
	@BeforeClass
	public static void setUp() throws Exception {
		MetadataTest.loadSchema();
		// UMOrder: a country's orders, whose attributes orderNo and quantity are the columns ordno and qty
		try (Statement st = ConnectionManager.getConnection().createStatement()) {
			// Writes a table, its columns, an entity, its attributes and a relation straight into
			// the metadata tables; the relation row is what create(country) and
			// getRelation("UMOrder") in the second test depend on.
			st.execute("drop table if exists um_order;"
					+ "create table um_order (recid bigint primary key, ctypk varchar(20), ordno varchar(20), qty int, versionno int);"
					+ "insert into ump_md_table values (3, 'um_order');"
					+ "insert into ump_md_column values (31, 3, 'recid', 'bigint'), (32, 3, 'ctypk', 'varchar(20)'),"
					+ " (33, 3, 'ordno', 'varchar(20)'), (34, 3, 'qty', 'int'), (35, 3, 'versionno', 'int');"
					+ "insert into ump_md_entity values (3, 'UMOrder', 3);"
					+ "insert into ump_md_attribute values (31, 'recid', 3, 31, 'long'), (32, 'ctypk', 3, 32, 'text(20)'),"
					+ " (33, 'orderNo', 3, 33, 'text(20)'), (34, 'quantity', 3, 34, 'int'), (35, 'versionno', 3, 35, 'int');"
					+ "insert into ump_md_relation values (2, 1, 12, 3, 32, 0);");
		}
	}

	private static List<SimpleEntity> byId(EntityFinder finder, SimpleEntity e) throws Exception {
		// The filter is SQL text built from the recid, so the lookup goes back to the database.
		return finder.findByExpr("recid=" + e.getLong("recid"));
	}

	@Test
	public void savesAddedModifiedAndDeleted() throws Exception {
		EntityFinder finder = new EntityFinder("UMCountry");
		SimpleEntity a = finder.create();
		a.set("ctypk", "A");
		// The apostrophe checks that inserted text is escaped.
		a.set("name", "O'Land");
		SimpleEntity b = finder.create();
		b.set("ctypk", "B");
		SimpleEntity c = finder.create();
		c.set("ctypk", "C");
		ISession session = PLSession.open();
		session.addNew(a);
		session.addNew(b);
		session.addNew(c);
		session.commit();
		// A successful commit leaves the session empty, so it can be reused for the next batch.
		assertEquals(0, session.size());

		SimpleEntity saved = byId(finder, a).get(0);
		assertEquals("O'Land", saved.getString("name"));
		// A new row is stored with versionno 0, and getString returns numbers as text.
		assertEquals("0", saved.getString("versionno"));

		saved.set("name", "Newland");
		session.addModified(saved);
		// One commit carries an update and a delete together.
		session.addDelete(b);
		session.commit();

		saved = byId(finder, a).get(0);
		assertEquals("Newland", saved.getString("name"));
		// The update raised versionno from 0 to 1, while c, untouched, stays at 0.
		assertEquals("1", saved.getString("versionno"));
		assertTrue(byId(finder, b).isEmpty());
		assertEquals("0", byId(finder, c).get(0).getString("versionno"));
		// A null filter returns all rows; a and c remain after b's delete.
		assertEquals(2, finder.findByExpr(null).size());
	}

	@Test
	public void savesFindsAndFollowsAnEntityWhoseColumnsAreRenamed() throws Exception {
		SimpleEntity country = new EntityFinder("UMCountry").create();
		country.set("ctypk", "NL");
		EntityFinder orders = new EntityFinder("UMOrder");
		// Created under the country, so the order takes the country's ctypk.
		SimpleEntity order = orders.create(country);
		order.set("orderNo", "A-1");
		order.set("quantity", "2");
		ISession session = PLSession.open();
		session.add(Arrays.asList(country, order));
		session.commit();

		// The filter uses the column name ordno, while get and set use the attribute name orderNo.
		SimpleEntity found = orders.findByExpr("ordno='A-1'").get(0);
		assertEquals("2", found.getString("quantity"));
		assertEquals("A-1", ((EntityRelation) country).getRelation("UMOrder").get(0).getString("orderNo"));
		found.set("quantity", "3");
		session.addModified(found);
		session.commit();
		assertEquals("3", orders.findByExpr("ordno='A-1'").get(0).getString("quantity"));
		session.addDelete(found);
		// The child order and its country are deleted in the same commit, child first.
		session.addDelete(country);
		session.commit();
		assertTrue(orders.findByExpr("ordno='A-1'").isEmpty());
	}

	@Test
	public void aRefusedSaveRollsBackAndTheMendedRetrySaves() throws Exception {
		EntityFinder orders = new EntityFinder("UMOrder");
		SimpleEntity order = orders.create();
		order.set("orderNo", "B-1");
		// An empty string is refused for the int column qty, so the commit throws SQLException.
		order.set("quantity", "");
		ISession session = PLSession.open();
		session.addNew(order);
		try {
			session.commit();
			fail();
		} catch (SQLException e) {
			// The failed commit keeps the entity queued, so after the value is mended a plain
			// commit retries it.
			assertEquals(1, session.size());
		}
		order.set("quantity", "5");
		session.commit();
		assertEquals("5", orders.findByExpr("ordno='B-1'").get(0).getString("quantity"));
	}

	@Test
	public void anUnsetAttributeIsSavedAsNull() throws Exception {
		EntityFinder orders = new EntityFinder("UMOrder");
		SimpleEntity order = orders.create();
		order.set("orderNo", "C-1");
		ISession session = PLSession.open();
		session.addNew(order);
		session.commit();
		// Attributes never set are written as SQL NULL, and the update leaves the still-unset qty
		// NULL.
		SimpleEntity found = orders.findByExpr("ordno='C-1' and qty is null and ctypk is null").get(0);
		found.set("orderNo", "C-2");
		session.addModified(found);
		session.commit();
		assertEquals(1, orders.findByExpr("ordno='C-2' and qty is null").size());
	}

	@Test
	public void aSaveInProgressIsSeenByNoOtherReader() throws Exception {
		EntityFinder orders = new EntityFinder("UMOrder");
		SimpleEntity order = orders.create();
		order.set("orderNo", "D-1");
		// The updater for table-backed entities is driven by hand to hold a transaction open.
		EntityUpdater updater = EntityUpdaterFactory.getCurrent(EntityType.Table);
		updater.beginTransaction();
		updater.executeUpdate(order);
		for (int i = 0; i < 5; i++) {
			// Repeated reads through a finder do not see the uncommitted insert.
			assertTrue(orders.findByExpr("ordno='D-1'").isEmpty());
		}
		// Rolling back keeps the row out of the table before the updater is closed.
		updater.rollback();
		updater.close();
	}
}
