/*
 * Keeps bitmaps in a process-wide two-level map. The outer map is keyed by the context's hash
 * code, with 117 used for a null context. Each inner map holds bitmaps by string key. putBitmap
 * and getBitmap ignore empty keys, and putBitmap also ignores null bitmaps. clear recycles every
 * unrecycled bitmap stored for that context and drops its bucket. The outer map is created lazily
 * under the class lock.
 */
package com.galnovex.uap.um.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.galnovex.uap.um.common.Common;

import java.util.HashMap;

/**
 * Cache manager for bitmaps.
 * If any bitmap is cached, it will be distinguished by the context hashcode.
 *
 */
@SuppressLint("NewApi")
public class CacheManager {

	
	private static XBitmapCache bitmapCache = null;

	private synchronized static XBitmapCache getBitmapCache() {
		if (bitmapCache == null) {
			bitmapCache = new XBitmapCache();
		}
		return bitmapCache;
	}

	private static class XBitmapCache extends HashMap<Integer, BitmapCache> {

		private static final int NULL_HASH_CODE = 117;
		private static final String TAG = "CacheManager";

		public void recycleBitmap(Context ctx) {
			int key = ctx == null ? NULL_HASH_CODE : ctx.hashCode();
			// The containsKey and get checks run outside the lock; only the recycling and removal
			// are synchronized.
			if (this.containsKey(key)) {
				BitmapCache bucket = this.get(key);
				Log.d(TAG, "recycle bitmap. - " + bucket.size());

				synchronized (this) {
					for (Bitmap item : bucket.values()) {
						if (!item.isRecycled()) {
							item.recycle();
						}
					}
					bucket.clear();
					this.remove(key);
				}
			}
		}

		public Bitmap getItem(Context ctx, String key) {
			int hash = ctx == null ? NULL_HASH_CODE : ctx.hashCode();
			// Returns null when the context has no bucket or the bucket lacks the key.
			return this.containsKey(hash) ? this.get(hash).get(key) : null;
		}

		public void putItem(Context ctx, String key, Bitmap value) {
			int hash = ctx == null ? NULL_HASH_CODE : ctx.hashCode();
			// The bucket is created on the first put for a context; a repeated key replaces the
			// earlier bitmap without recycling it.
			if (!this.containsKey(hash)) {
				this.put(hash, new BitmapCache());
			}
			this.get(hash).put(key, value);
		}
	}

	public static Bitmap getBitmap(Context ctx, String key) {
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		return getBitmapCache().getItem(ctx, key);
	}

	public static void putBitmap(Context ctx, String key, Bitmap value) {
		if (Common.isEmpty(key) || value == null) {
			return;
		}
		getBitmapCache().putItem(ctx, key, value);
	}

	public static void clear(Context ctx) {
		getBitmapCache().recycleBitmap(ctx);
	}

	private static class BitmapCache extends HashMap<String, Bitmap> {

	}
}
