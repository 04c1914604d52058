/*
 * Base of the M, E and A orders that RoyalBlueRunner builds and runs at once against the page's
 * context.
 */
package com.galnovex.uap.um.royalblue.base;

import com.galnovex.uap.um.royalblue.exception.RoyalBlueException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An order of a DSL page: its mnemonic and its operands as written.
 */
public abstract class RBOrder {
	protected final MnemonicSymbol symbol;
	protected final List<String> operands = new ArrayList<String>();

	public RBOrder(MnemonicSymbol symbol, String... operands) {
		this.symbol = symbol;
		// The operands are copied into this order's own list, so later changes to the passed array
		// do not reach it.
		this.operands.addAll(Arrays.asList(operands));
	}

	/**
	 * The operand at that place, null when the order has fewer.
	 */
	public String getOperand(int index) {
		return index < operands.size() ? operands.get(index) : null;
	}

	public List<String> getOperandList() {
		return operands;
	}

	public abstract void run(RoyalBlueContext sessionCtx) throws RoyalBlueException;
}
