/*
 * Checks the two caches: UMCacheManager hands out one cache per name, and CacheManager keeps
 * bitmaps under a context, here null, until that context is cleared.
 */
package com.galnovex.uap.um.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B7 caches: EntityFinder keeps its entities in the cache "Entity"; CacheManager keeps bitmaps by context. */
@RunWith(RobolectricTestRunner.class)
public class UMCacheManagerTest {

	@Test
	public void aNamedCacheIsMadeOnceAndKept() {
		UMCache<Object> c = UMCacheManager.getCache("Entity");
		c.set("7", "bag");
		// The second lookup returns the same instance, so a value set through one reference is
		// seen through all.
		assertSame(c, UMCacheManager.getCache("Entity"));
		assertEquals("bag", UMCacheManager.getCache("Entity").get("7"));
	}

	@Test
	public void bitmapsWithoutAContextAreClearedAndRecycled() {
		Bitmap b = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		CacheManager.putBitmap(null, "logo", b);
		assertSame(b, CacheManager.getBitmap(null, "logo"));
		// Clearing a context recycles its bitmaps as well as dropping them.
		CacheManager.clear(null);
		assertTrue(b.isRecycled());
		assertNull(CacheManager.getBitmap(null, "logo"));
	}
}
