package com.galnovex.uap.um.context;

import com.galnovex.uap.um.context.exception.ContextMappingException;

/**
 * The accessed context object for page controller.
 * The implement classes can do different things when the path set to the context.
 *
 */
public interface IUMContext {

	/**
	 * Get value from the context object at the specified path.
	 * 
	 * @param path
	 *            - the path to the value return.
	 * @return The value at the specified path.
	 * @throws ContextMappingException
	 */
	Object getValue(String path) throws ContextMappingException;

	/**
	 * Set value to the context at the specified path.
	 * 
	 * @param path
	 *            - the path to set the value.
	 * @param value
	 *            - the value to be set to the context.
	 * @throws ContextMappingException
	 */
	void setValue(String path, Object value) throws ContextMappingException;
}
