/*
 * One element of a parsed template as TemplateLoader subclasses build it: its attributes by name,
 * its text content, and its children in the order they were added.
 */
package com.galnovex.uap.um.dsl.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A node of a template: its name, attributes, text and child nodes in document order.
 */
public class UNode {
	private String mName;
	private String mContent = "";
	private HashMap<String, String> mAttributes = new HashMap<String, String>();
	private ArrayList<UNode> mChilds = new ArrayList<UNode>();

	public UNode(String name) {
		mName = name;
	}

	public void addAttribute(String name, String value) {
		// A repeated name replaces the earlier value.
		mAttributes.put(name, value);
	}

	/**
	 * The attribute's value, or defValue when the node has no such attribute.
	 */
	public String getAttributeValue(String name, String defValue) {
		// The check is on the key, so an attribute stored with a null value returns null, not
		// defValue.
		return mAttributes.containsKey(name) ? mAttributes.get(name) : defValue;
	}

	public void setContent(String content) {
		mContent = content;
	}

	public void addChilds(UNode child) {
		mChilds.add(child);
	}

	public List<UNode> getChilds() {
		// Returns the live list, not a copy.
		return mChilds;
	}
}
