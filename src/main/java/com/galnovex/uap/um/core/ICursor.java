/*
 * The array path and the index are set apart; getPath joins them, so it follows either setter.
 */
package com.galnovex.uap.um.core;

/**
 * A current position in an array of the window context.
 */
public interface ICursor {
	String getArrayPath();

	int getCurrentIndex();

	void setCurrentIndex(int index);

	/**
	 * The current row's path, e.g. "orders[2]".
	 */
	String getPath();

	void setArrayPath(String path);

	void next();

	void prev();
}
