/*
 * Base context that keeps a cursor index per path and reads the element under that cursor through
 * the subclass's getValue.
 */
package com.galnovex.uap.um.context;

import com.galnovex.uap.um.context.exception.ContextMappingException;

import java.util.HashMap;

public abstract class AbstractUMContext implements IUMContext {
	HashMap<String, Integer> cursors = new HashMap<String, Integer>();

	public int getCursor(String path) {
		// An unseen path starts at cursor 0, and that 0 is recorded.
		if (!cursors.containsKey(path)) {
			cursors.put(path, 0);
		}
		return cursors.get(path);
	}

	public void setCursor(String path, int index) {
		cursors.put(path, index);
	}

	public Object getCurrentData(String path) throws ContextMappingException {
		// For path "items" with cursor 2 this reads "items[2]".
		return getValue(path + "[" + getCursor(path) + "]");
	}

}
