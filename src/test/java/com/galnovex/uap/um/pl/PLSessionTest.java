package com.galnovex.uap.um.pl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galnovex.uap.um.entity.EntityFinder;
import com.galnovex.uap.um.entity.SimpleEntity;
import com.galnovex.uap.um.md.MetadataTest;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class PLSessionTest {
	@BeforeClass
	public static void setUp() throws Exception {
		MetadataTest.loadSchema();
	}

	private static List<SimpleEntity> byId(EntityFinder finder, SimpleEntity e) throws Exception {
		return finder.findByExpr("recid=" + e.getLong("recid"));
	}

	@Test
	public void savesAddedModifiedAndDeleted() throws Exception {
		EntityFinder finder = new EntityFinder("UMCountry");
		SimpleEntity a = finder.create();
		a.set("ctypk", "A");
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
		assertEquals(0, session.size());

		SimpleEntity saved = byId(finder, a).get(0);
		assertEquals("O'Land", saved.getString("name"));
		assertEquals("0", saved.getString("versionno"));

		saved.set("name", "Newland");
		session.addModified(saved);
		session.addDelete(b);
		session.commit();

		saved = byId(finder, a).get(0);
		assertEquals("Newland", saved.getString("name"));
		assertEquals("1", saved.getString("versionno"));
		assertTrue(byId(finder, b).isEmpty());
		assertEquals("0", byId(finder, c).get(0).getString("versionno"));
		assertEquals(2, finder.findByExpr(null).size());
	}
}
