/*
 * Tells which SymbolInfo constructor made a symbol: CONTROL or BINDER.
 */
package com.galnovex.uap.um.royalblue.base;

/**
 * What a name of a DSL page stands for: a control (&lt;C&gt;) or a binder (&lt;B&gt;).
 */
public enum SymbolType {
	CONTROL,
	BINDER
}
