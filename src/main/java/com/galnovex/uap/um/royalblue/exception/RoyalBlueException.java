/*
 * A checked exception carrying only a message, so callers that run DSL orders must catch or
 * declare it.
 */
package com.galnovex.uap.um.royalblue.exception;

/**
 * A fault while running a royalblue (DSL) order or function; the message says what went wrong.
 */
public class RoyalBlueException extends Exception {
	private static final long serialVersionUID = 1L;

	public RoyalBlueException(String message) {
		super(message);
	}
}
