/*
 * Contract that lets the framework drive a custom view through strings alone: single properties or
 * a whole UMAttributeSet, property reads, and named event listeners, along with its init and setup
 * calls.
 */
package com.galnovex.uap.um.base;

/**
 * A view that takes its settings as string-keyed properties and its events as named listeners.
 * ThirdControl.createControl hands such a view its attributes.
 */
public interface UMThirdControl {
	void setProperty(String name, String value);

	void setProperty(UMAttributeSet params);

	String getProperty(String name);

	String getAllProperty();

	void setEvent(String eventName, OnEventListener listener);

	void init();

	void setup();
}
