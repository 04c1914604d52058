/*
 * Checked exception for a template that cannot be parsed; it keeps the parser's error as its
 * cause.
 */
package com.galnovex.uap.um.dsl.exception;

/**
 * A template could not be loaded.
 */
public class TemplateLoaderException extends Exception {
	private static final long serialVersionUID = 1L;

	public TemplateLoaderException(String message, Throwable cause) {
		super(message, cause);
	}
}
