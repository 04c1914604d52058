/*
 * Tests for the database type mapping and the start-up check. DataAccessorFactory gives a
 * Postgresql accessor by default and another accessor for Oracle, while JavaDataAccessor maps to
 * Java class names. Type names that are unknown or malformed are thrown as Error with fixed
 * message prefixes. A child JVM started without MA_HOME checks that ConnectionManager refuses to
 * start.
 */
package com.galnovex.uap.um.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Test;

public class DataAccessorTest {
	@Test
	public void mapsMbeTypesPerDatabase() {
		DataAccessor pg = DataAccessorFactory.getDataAccessor();
		assertTrue(pg instanceof PostgresqlDataAccessor);
		// Surrounding spaces and letter case are ignored, and a length such as (20) or (10,2) is
		// carried over into the mapped type.
		assertEquals("bigint", pg.getDataType(" Long "));
		assertEquals("varchar(20)", pg.getDataType("TEXT(20)"));
		assertEquals("numeric(10,2)", pg.getDataType("decimal(10,2)"));
		// When the first type is unknown, the second argument is mapped in its place.
		assertEquals("text", pg.getDataType("money", "text"));
		assertEquals("nvarchar2(20)", DataAccessorFactory.getDataAccessor(DatabaseType.Oracle).getDataType("text(20)"));
		assertEquals("java.util.Date", new JavaDataAccessor().getDataType("datetime"));
		// MySql has no accessor and gives null.
		assertNull(DataAccessorFactory.getDataAccessor(DatabaseType.MySql));
	}

	@Test
	public void rejectsBadTypes() {
		DataAccessor pg = DataAccessorFactory.getDataAccessor();
		// Each row holds the type, an optional fallback type (null means the one-argument call)
		// and the expected message prefix. A non-numeric length gives a format error rather than
		// an unknown-type error.
		for (String[] bad : new String[][] { { "money", null, "无法识别数据类型 - money" },
				{ "money", "nothing", "无法识别数据类型 - money" }, { "text(n)", "text", "数据类型格式错误 - text(n)" } }) {
			try {
				if (bad[1] == null) {
					pg.getDataType(bad[0]);
				} else {
					pg.getDataType(bad[0], bad[1]);
				}
				fail(bad[0]);
			} catch (Error e) {
				assertTrue(e.getMessage(), e.getMessage().startsWith(bad[2]));
			}
		}
	}

	/** Run in a JVM without MA_HOME: exits 3 when ConnectionManager refuses to start. */
	public static class NoHome {
		/**
		 * Exit codes: 0 if it started, 3 for the expected missing-MAHome message, 1 for any other
		 * Error.
		 */
		public static void main(String[] args) {
			try {
				ConnectionManager.getCurrentDB();
				System.exit(0);
			} catch (Error e) {
				System.exit("请配置MAHome".equals(e.getMessage()) ? 3 : 1);
			}
		}
	}

	@Test
	public void failsWithoutMaHome() throws Exception {
		// Runs NoHome in a new JVM with the same java binary and classpath, so that its
		// environment can differ from the current one.
		ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator
				+ "java", "-cp", System.getProperty("java.class.path"), NoHome.class.getName());
		// Only this child's environment loses MA_HOME. Its output is discarded, and only the exit
		// code is checked.
		pb.environment().remove("MA_HOME");
		pb.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD);
		assertEquals(3, pb.start().waitFor());
	}
}
