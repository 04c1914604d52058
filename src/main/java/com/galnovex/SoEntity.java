/*
 * Subclass of BusinessEntity whose constructor only passes the entity name upward.
 */
package com.galnovex;

import com.galnovex.uap.um.entity.BusinessEntity;

public class SoEntity extends BusinessEntity {
	public SoEntity(String entityName) {
		super(entityName);
	}

}
