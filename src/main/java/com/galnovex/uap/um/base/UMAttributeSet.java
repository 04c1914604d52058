/*
 * String attribute map for a control, backed by a LinkedHashMap so that iteration follows
 * insertion order. Reads can leave a value in place or remove it, each with an optional default.
 */
package com.galnovex.uap.um.base;

import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Control attributes in the order they were given.
 */
public class UMAttributeSet {
	private final LinkedHashMap<String, String> mData = new LinkedHashMap<String, String>();

	/**
	 * Takes name, value pairs.
	 */
	public UMAttributeSet(String... args) {
		// Pairs are read as (args[0], args[1]), (args[2], args[3]) and so on. An odd trailing name
		// has no value and is skipped; for example, three args store only the first pair.
		for (int i = 1; i < args.length; i += 2) {
			add(args[i - 1], args[i]);
		}
	}

	public void add(String name, String value) {
		// A repeated name replaces the value but keeps the name's first position in the order. add
		// and put behave the same way.
		mData.put(name, value);
	}

	public void put(String name, String value) {
		mData.put(name, value);
	}

	public String get(String name) {
		return mData.get(name);
	}

	public String get(String name, String defvalue) {
		// The default is used only when the name is absent. A name stored with a null value
		// returns null.
		return mData.containsKey(name) ? mData.get(name) : defvalue;
	}

	/**
	 * Returns the value and removes it from the set.
	 */
	public String pop(String name) {
		return mData.remove(name);
	}

	public String pop(String name, String defvalue) {
		// Removes the entry only if present; an absent name leaves the set unchanged and returns
		// defvalue.
		return mData.containsKey(name) ? mData.remove(name) : defvalue;
	}

	public boolean containsKey(String name) {
		return mData.containsKey(name);
	}

	/**
	 * This is the live key view, so removing through it also changes the set.
	 */
	public Set<String> keySet() {
		return mData.keySet();
	}

	public int size() {
		return mData.size();
	}

	@Override
	public String toString() {
		return mData.toString();
	}
}
