/*
 * Checked exception for context status failures, built from a message or cause.
 */
package com.galnovex.uap.um.context.exception;

public class ContextStatusException extends Exception {
	public ContextStatusException(Exception e){
		super(e);
	}
	public ContextStatusException(String errMsg){
		super(errMsg);
	}
}
