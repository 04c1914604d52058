/*
 * Subclass of SoEntity adding no members; the name passes up unchanged.
 */
package com.galnovex;

public class SoExtendEntity extends SoEntity {
	public SoExtendEntity(String entityName) {
		super(entityName);
		
	}

}
