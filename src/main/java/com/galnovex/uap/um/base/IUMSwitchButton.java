/*
 * Two-state button contract: on, off, switch, the state query, an image for each state, and a back
 * reference to the owning group.
 */
package com.galnovex.uap.um.base;

/**
 * A button with an on and an off state that a button group switches (UMToggleButtonGroup).
 */
public interface IUMSwitchButton {
	void on();

	void off();

	/**
	 * Switches away from the given state: on when isOn is false, off when it is true.
	 */
	void switch_(boolean isOn);

	boolean isOn();

	void setOnImageResource(int res);

	void setOffImageResource(int res);

	/**
	 * The group the button was added to.
	 */
	void setParent(Object parent);
}
