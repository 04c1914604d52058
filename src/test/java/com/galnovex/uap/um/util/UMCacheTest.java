/*
 * Checks UMCache's static store through an instance bound to the test application, clearing it
 * first so that earlier entries do not count. One test fills it with three entries of about 300 K
 * characters each and expects a fourth to be dropped. The other rewrites keys and expects the
 * latest value to win.
 */
package com.galnovex.uap.um.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** B7 file cache: entries are kept while the file stays within its 1 MB. */
@RunWith(RobolectricTestRunner.class)
public class UMCacheTest {

	@Test
	public void keepsEntriesUpToItsSize() {
		new UMCache(RuntimeEnvironment.getApplication());
		UMCache.resetCache();
		// 300 * 1024 'x' characters; three of these plus their suffixes approach 1 MB, and the
		// fourth goes past it.
		String big = new String(new char[300 * 1024]).replace('\0', 'x');
		for (int i = 0; i < 3; i++) {
			UMCache.setObject("k" + i, big + i);
		}
		assertTrue("the third entry is kept", (big + 2).equals(UMCache.objectForKey("k2")));
		UMCache.setObject("k3", big);
		assertNull("past 1 MB the entry is dropped", UMCache.objectForKey("k3"));
	}

	@Test
	public void readsTheLastValueOfAKey() {
		new UMCache(RuntimeEnvironment.getApplication());
		UMCache.resetCache();
		UMCache.setObject("bag", "a");
		UMCache.setObject("bag", "b");
		// Writing "a" again after "b" shows that the last write counts, not the first.
		UMCache.setObject("bag", "a");
		assertEquals("a", UMCache.objectForKey("bag"));
		// An empty value is stored and read back as empty, not as null.
		UMCache.setObject("note", "");
		assertEquals("", UMCache.objectForKey("note"));
		UMCache.setObject("bag", "c");
		assertEquals("c", UMCache.objectForKey("bag"));
	}
}
