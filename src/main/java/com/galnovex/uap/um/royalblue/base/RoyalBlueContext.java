/*
 * Holds the state of one DSL page run: the window given at construction and a symbol table from
 * declared names to SymbolInfo. Orders register names with addSymbol and look them up with
 * getSymbol, and the LinkedHashMap keeps them in declaration order.
 */
package com.galnovex.uap.um.royalblue.base;

import com.galnovex.uap.um.core.UMActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One run of a DSL page: the window it runs in and the names it has declared.
 */
public class RoyalBlueContext {
	private final UMActivity mActivity;
	/**
	 * A second addSymbol with the same name replaces the entry but keeps its first position in
	 * iteration order.
	 */
	private final Map<String, SymbolInfo> mSymbols = new LinkedHashMap<String, SymbolInfo>();

	public RoyalBlueContext(UMActivity activity) {
		mActivity = activity;
	}

	public UMActivity getActivity() {
		return mActivity;
	}

	/**
	 * The symbol of that name, null when the page has not declared it.
	 */
	public SymbolInfo getSymbol(String name) {
		return mSymbols.get(name);
	}

	public void addSymbol(String name, SymbolInfo info) {
		mSymbols.put(name, info);
	}

	public Map<String, SymbolInfo> getSymbolTable() {
		// Returns the live map, not a copy, so changes made through it show up in getSymbol.
		return mSymbols;
	}
}
