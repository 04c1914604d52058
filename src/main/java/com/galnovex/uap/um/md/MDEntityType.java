/*
 * Kinds of metadata entity; MDEntityBase starts every entity as TABLE.
 */
package com.galnovex.uap.um.md;

public enum MDEntityType {
	TABLE,
	SERVICE
}
