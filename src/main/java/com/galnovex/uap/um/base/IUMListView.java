package com.galnovex.uap.um.base;

/**
 * A list control: its row item-view binders, and the properties of a control inside one of its
 * rows (args "rowindex", "childcontrolId", and "propertyname" or the properties to set).
 */
public interface IUMListView {
	IUMListItemViewBinder getItemViewBinder();

	IUMListItemViewBinder getItemViewBinder(int index);

	void addItemViewBinder(IUMListItemViewBinder binder);

	String getListProperty(UMEventArgs args);

	void setListProperty(UMEventArgs args);
}
