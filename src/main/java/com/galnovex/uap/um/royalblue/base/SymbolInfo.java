/*
 * Pairs a declared name's control with its binder, when it has one. The public constructor used
 * fixes the SymbolType, so a CONTROL symbol always has a null binder and a BINDER symbol carries
 * the binder it was given.
 */
package com.galnovex.uap.um.royalblue.base;

import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.binder.IBinder;

/**
 * A name of a DSL page: the control it declares, and for a binder also the binder.
 */
public class SymbolInfo {
	private final SymbolType mType;
	private final UMThirdControl mControl;
	private final IBinder mBinder;

	/**
	 * Control symbols carry no binder; getBinder returns null for them.
	 */
	public SymbolInfo(UMThirdControl control) {
		this(SymbolType.CONTROL, control, null);
	}

	public SymbolInfo(UMThirdControl control, IBinder binder) {
		this(SymbolType.BINDER, control, binder);
	}

	private SymbolInfo(SymbolType type, UMThirdControl control, IBinder binder) {
		mType = type;
		mControl = control;
		mBinder = binder;
	}

	public SymbolType getSymbolType() {
		return mType;
	}

	public UMThirdControl getControl() {
		return mControl;
	}

	public IBinder getBinder() {
		return mBinder;
	}
}
