/*
 * Holds static helpers: a blank-string test and a thread-safe counter for control ids.
 */
package com.galnovex.uap.um.common;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Small helpers shared by the framework: empty checks and generated control ids.
 */
public class Common {
	// Generated ids start high so they stay clear of the ids the windows give their controls.
	private static final AtomicInteger sNextId = new AtomicInteger(0x00F00000);

	public static boolean isEmpty(String s) {
		// Whitespace-only text counts as empty, as does null.
		return s == null || s.trim().length() == 0;
	}

	/**
	 * A new positive id for a control created without one.
	 */
	public static int genericId() {
		// The first id is one above the starting value, since the counter increments before it
		// returns.
		return sNextId.incrementAndGet();
	}
}
