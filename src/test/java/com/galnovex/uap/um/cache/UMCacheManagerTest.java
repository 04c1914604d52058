package com.galnovex.uap.um.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** B7 named caches: EntityFinder keeps its entities in the cache "Entity". */
public class UMCacheManagerTest {

	@Test
	public void aNamedCacheIsMadeOnceAndKept() {
		UMCache<Object> c = UMCacheManager.getCache("Entity");
		c.set("7", "bag");
		assertSame(c, UMCacheManager.getCache("Entity"));
		assertEquals("bag", UMCacheManager.getCache("Entity").get("7"));
	}
}
