package com.galnovex.uap.um.context;

import com.galnovex.uap.um.context.exception.ContextMappingException;

/**
 * Context object mapping.
 * The mapping function is used to transfer data between two context objects.
 * All the mapping operations are depended on the specific implements.
 *
 */
public abstract class UMContextMapping {
	protected IUMContext fromObject = null;
	protected IUMContext toObject = null;

	/**
	 * Both contexts are stored as given, without checks. mapping() and remapping() reach them
	 * through the protected fields, and the setters can replace them between calls.
	 */
	public UMContextMapping(IUMContext from, IUMContext to) {
		fromObject = from;
		toObject = to;
	}

	public IUMContext getFromObject() {
		return fromObject;
	}

	public void setFromObject(IUMContext fromObject) {
		this.fromObject = fromObject;
	}

	public IUMContext getToObject() {
		return toObject;
	}

	public void setToObject(IUMContext toObject) {
		this.toObject = toObject;
	}

	/**
	 * Mapping the data of the two context objects which are inputed into the
	 * mapping object with the specified mapping policy.
	 * 
	 * @throws ContextMappingException
	 */
	abstract public void mapping() throws ContextMappingException;

	/**
	 * Remapping the data of the two context objects.
	 * 
	 * @throws ContextMappingException
	 */
	abstract public void remapping() throws ContextMappingException;

}
