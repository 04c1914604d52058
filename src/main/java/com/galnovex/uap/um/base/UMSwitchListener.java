package com.galnovex.uap.um.base;

/**
 * Told when a switch button is turned on or off.
 */
public interface UMSwitchListener {
	void onSwitch(IUMSwitchButton button);
}
