package com.galnovex.uap.um.core;

/**
 * A current position in an array of the window context.
 */
public interface ICursor {
	String getArrayPath();

	int getCurrentIndex();

	void setCurrentIndex(int index);
}
