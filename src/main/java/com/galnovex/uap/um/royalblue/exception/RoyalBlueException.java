package com.galnovex.uap.um.royalblue.exception;

/**
 * A DSL order or function that cannot run: an unknown order, a control or function the page does
 * not name, or an order whose operands do not fit.
 */
public class RoyalBlueException extends Exception {

	private static final long serialVersionUID = 1L;

	public RoyalBlueException(String message) {
		super(message);
	}

	public RoyalBlueException(String message, Throwable cause) {
		super(message, cause);
	}
}
