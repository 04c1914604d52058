/*
 * One process-wide instance; Add and get are synchronized on it, so entries added on one thread
 * are seen by look-ups on another.
 */
package com.galnovex.uap.um.core;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * The script calls sent in debug mode, by their debug id, for the debug server to look up.
 */
public class DebugMgr {
	private static final DebugMgr sInstance = new DebugMgr();
	/**
	 * An id added twice keeps its first place but the newer JSON; nothing here removes entries.
	 */
	private final LinkedHashMap<String, JSONObject> mItems = new LinkedHashMap<String, JSONObject>();

	public static DebugMgr getInstance() {
		return sInstance;
	}

	public synchronized void Add(String id, JSONObject item) {
		mItems.put(id, item);
	}

	public synchronized JSONObject get(String id) {
		return mItems.get(id);
	}
}
