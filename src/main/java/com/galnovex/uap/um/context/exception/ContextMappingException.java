/*
 * Checked exception for context mapping failures, built from a message or cause.
 */
package com.galnovex.uap.um.context.exception;

public class ContextMappingException extends Exception {
	public ContextMappingException(Exception e){
		super(e);
	}
	public ContextMappingException(String errMsg){
		super(errMsg);
	}
}
