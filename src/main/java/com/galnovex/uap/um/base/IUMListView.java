/*
 * Contract a list control offers to the framework. It keeps its item-view binders in an indexed
 * list, builds row views from templates, reports the nesting level of each row, and reads or
 * writes properties of controls inside rows.
 */
package com.galnovex.uap.um.base;

import android.view.View;

import com.galnovex.uap.um.binder.IBinderGroup;

/**
 * A list control: its row item-view binders, and the properties of a control inside one of its
 * rows (args "rowindex", "childcontrolId", and "propertyname" or the properties to set).
 */
public interface IUMListView {
	/**
	 * The overload without an index pairs with the indexed one and with addItemViewBinder, which
	 * appends to the template-ordered sequence.
	 */
	IUMListItemViewBinder getItemViewBinder();

	IUMListItemViewBinder getItemViewBinder(int index);

	void addItemViewBinder(IUMListItemViewBinder binder);

	String getListProperty(UMEventArgs args);

	void setListProperty(UMEventArgs args);

	/**
	 * The view of a row built from the template at index, its bindings put in group.
	 */
	View getItemView(int index, IBinderGroup group, int position);

	/**
	 * The level of the row at position in a multi-level list (0 for the top level).
	 */
	int getLevel(int position);
}
