/*
 * Fills numbered placeholders in a pattern by plain text replacement.
 */
package com.galnovex.uap.um.common;

/**
 * Replaces {0}, {1}, ... with the arguments' text. Unlike MessageFormat it leaves quotes and other
 * braces alone, so scripts and SQL pass through unchanged.
 */
public class StringFormat {
	public static String format(String pattern, Object... args) {
		String ret = pattern;
		for (int i = 0; i < args.length; i++) {
			// Every occurrence is replaced and null gives "null", e.g. ("{0}-{0}", 5) gives "5-5".
			ret = ret.replace("{" + i + "}", String.valueOf(args[i]));
		}
		return ret;
	}
}
