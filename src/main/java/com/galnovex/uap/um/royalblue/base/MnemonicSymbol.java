/*
 * Maps each order's one-letter mnemonic to a constant; RoyalBlueRunner parses the first token of
 * every order with parse and chooses what to do from the result.
 */
package com.galnovex.uap.um.royalblue.base;

/**
 * The mnemonics of a DSL page. A page is a run of orders, each written between "&lt;" and "&gt;"
 * as its mnemonic and its operands, all parted by white space; text between orders is not read.
 * <pre>
 * &lt;C name type [parent]&gt;                a control: type is a class of com.galnovex.uap.um.control
 *                                     (or a full class name); without a parent it is a top one
 * &lt;B name control field&gt;                a binder of the control to a field of the data source
 * &lt;M control property value&gt;            set a property, a bindfield or a #{} binder (MOVOrder)
 * &lt;E control event action [key value]...&gt;  attach an event (EVTOrder)
 * &lt;A action method [key value]...&gt;       an action that runs a script method (ACTOrder)
 * &lt;F name&gt; ... &lt;F&gt;                      a function: its orders build a new control each time it runs
 * </pre>
 */
public enum MnemonicSymbol {
	CONTROL("C"),
	BINDER("B"),
	MOVE("M"),
	EVENT("E"),
	ACTION("A"),
	FUNCTION("F");

	private final String mnemonic;

	MnemonicSymbol(String mnemonic) {
		this.mnemonic = mnemonic;
	}

	/**
	 * The symbol of that mnemonic (any case), null for an unknown one.
	 */
	public static MnemonicSymbol parse(String mnemonic) {
		// Compares against every constant in declaration order, ignoring case, so "c" gives
		// CONTROL. An empty or longer token gives null, which the runner reports as an unknown
		// order when it is outside a function.
		for (MnemonicSymbol item : values()) {
			if (item.mnemonic.equalsIgnoreCase(mnemonic)) {
				return item;
			}
		}
		return null;
	}
}
