package com.galnovex.uap.um.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** B7 SQLite helper: one shared handle over the database last opened. */
@RunWith(RobolectricTestRunner.class)
public class UMDataBaseTest {

	@Before
	public void setUp() {
		Context app = RuntimeEnvironment.getApplication();
		UMDataBase.delDB("t.db", app);
		UMDataBase.openDB("t.db", app);
		UMDataBase.execute("create table t (name text)");
	}

	@Test
	public void reopensTheHandleAfterClose() {
		UMDataBase.close();
		UMDataBase.execute("insert into t values ('a')");
		UMDataBase.close();
		assertEquals(1, UMDataBase.queryPage("select * from t", 10));
	}
}
