/*
 * Tests UMDataBase's static handle. Each test starts from a deleted and re-created t.db holding
 * one table, t. One test closes the handle before and after an insert and expects later calls to
 * reopen the same file. The other pages a query that ends in a semicolon.
 */
package com.galnovex.uap.um.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SQLite helper: one shared handle over the database last opened. */
@RunWith(RobolectricTestRunner.class)
public class UMDataBaseTest {

	@Before
	public void setUp() {
		Context app = RuntimeEnvironment.getApplication();
		// Deleting first lets the create table statement succeed on every run.
		UMDataBase.delDB("t.db", app);
		UMDataBase.openDB("t.db", app);
		UMDataBase.execute("create table t (name text)");
	}

	@Test
	public void reopensTheHandleAfterClose() {
		UMDataBase.close();
		UMDataBase.execute("insert into t values ('a')");
		UMDataBase.close();
		// A single row was inserted, so the value checked is 1.
		assertEquals(1, UMDataBase.queryPage("select * from t", 10));
	}

	@Test
	public void pagesAStatementEndingInASemicolon() {
		for (String name : new String[] { "a", "b", "c" }) {
			UMDataBase.execute("insert into t values ('" + name + "')");
		}
		// With rows a, b and c in order, these arguments must yield only "c", and the trailing
		// semicolon must not stop the query from being paged.
		Cursor page = UMDataBase.queryPageNo("select name from t order by name;", 2, 0, 1);
		assertEquals(1, page.getCount());
		page.moveToFirst();
		assertEquals("c", page.getString(0));
	}
}
