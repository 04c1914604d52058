/*
 * Keeps key/value pairs in a text file, one line per entry, with key and value joined by a fixed
 * separator, and shares all state through static fields. Constructing an instance only stores a
 * Context, which moves the file into the app's files directory; before that, a fixed path is used.
 * setObject rescans the whole file and appends a line unless the latest stored value is equal,
 * skipping the write when the counted size would pass 1 MiB. objectForKey rescans the file so the
 * last line for a key wins, and resetCache empties the file.
 */
package com.galnovex.uap.um.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UMCache {
	private static Map<String, Object> mapCache;
	private static final String CACHE_PATH = "mnt/sdcard/cache.db";
	private static final int CACHE_BYTE_SIZE = 1024 * 1024;
	private static Context mContext;
	private static int byteSize = 0;
	public UMCache(Context context) {
		mContext = context;
	}

	/**
	 * Picks the file on each call, so the location depends on whether any UMCache was constructed
	 * first.
	 */
	private static File getCacheFile() {
		if (mContext != null) {
			return new File(mContext.getFilesDir(), "cache.db");
		}
		return new File(CACHE_PATH);
	}

	public static void setObject(String key, Object object) {
		mapCache = new HashMap<String, Object>();
		byteSize = 0;
		File cacheFile = getCacheFile();
		// 先判断文件是否存在
		if (!cacheFile.exists()) {
			try {
				cacheFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// 通过FileReader来读取文件
		try {
			StringBuffer sb = new StringBuffer("");
			FileReader reader = new FileReader(cacheFile);
			// 通过BufferedReader来实现一行行的读取
			BufferedReader br = new BufferedReader(reader);
			String str = null;
			int num = 0;
			boolean same = false;
			while ((str = br.readLine()) != null) {
				// readLine strips the line break, so one is added back per line; the line
				// "a:@#%:1" counts 8.
				byteSize += (str.length()+1);
				Log.i("tag", "原来：" + byteSize);
				num++;
				// The write is skipped when the last line of this key holds an equal value.
				// Only a String value can match, since the stored side is a String.
				String[] parts = str.split(":@#%:", -1);
				for (int i = 0; i < parts.length; i++) {
					if (parts[0].equals(key)) {
						same = parts[1].equals(object);
					}
				}
			}
			br.close();
			reader.close();
			if (same) {
				return;
			}
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
		// The map is recreated at the top of each call, so it holds only this entry and exactly
		// one line is appended below.
		mapCache.put(key, object);

		StringBuffer sb = new StringBuffer();
		try {

			FileWriter fw = new FileWriter(cacheFile, true);
			Set<Map.Entry<String, Object>> entries = mapCache.entrySet();
			Iterator<Map.Entry<String, Object>> iter = entries.iterator();
			while (iter.hasNext()) {
				Map.Entry<String, Object> entry = iter.next();
				sb.append(entry.getKey() + ":@#%:" + entry.getValue());
				sb.append("\n");
				byteSize += (entry.getKey() + ":@#%:" + entry.getValue()).length()+1;
			}

			Log.i("tag", String.valueOf(byteSize));
			// The limit covers the old file plus the new line. With 1,048,570 counted and a new
			// 8-character line, the total 1,048,578 exceeds 1,048,576, so nothing is written and
			// the file stays as it was.
			if (byteSize <= CACHE_BYTE_SIZE) {
				fw.write(sb.toString());
			} else {
				Log.i("tag", "缓存满了，得清理！");
			}
			
			fw.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Values come back as Strings whatever type was stored, because they were written as text; a
	 * key absent from the file, or a missing file, gives null.
	 */
	public static Object objectForKey(String key) {
		mapCache = new HashMap<String, Object>();
		try {
			StringBuffer sb = new StringBuffer("");
			FileReader reader = new FileReader(getCacheFile());
			BufferedReader br = new BufferedReader(reader);

			String str = null;

			while ((str = br.readLine()) != null) {

				String[] parts = str.split(":@#%:", -1);

				for (int i = 0; i < parts.length; i++) {

					sb.append(str + "\n");

					mapCache.put(parts[0], parts[1]);

				}

			}
			Log.i("tag", mapCache.toString());
			br.close();
			reader.close();
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

		Set<Map.Entry<String, Object>> entries = mapCache.entrySet();

		Iterator<Map.Entry<String, Object>> iter = entries.iterator();

		while (iter.hasNext()) {
			Map.Entry<String, Object> entry = iter.next();
			if (entry.getKey().equals(key)) {
				Log.i("tag", key + ":" + entry.getValue());
			}
		}
		return mapCache.get(key);

	}

	public static void resetCache() {
		File cacheFile = getCacheFile();
		cacheFile.delete();
		try {
			cacheFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		byteSize = 0;

	}

	public static void setObject(String key, Object object, String cachePath) {
	}

	public static Object objectForKey(String key, String cachePath) {
		return null;
	}
}
