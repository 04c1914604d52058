/*
 * Wraps another expandable adapter and forwards every query and view request to it unchanged.
 * Observers are registered on the wrapped adapter, not on this one. Changes must therefore be
 * announced through the wrapped adapter: notifyDataSetChanged called on this wrapper reaches no
 * observer.
 */
package com.galnovex.uap.um.control.floating;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;

/**
 * The adapter a floating list is given: it passes every call on to the list's own adapter (its
 * binder), and the list watches that adapter's data through it, so a change the binder announces
 * redraws the list.
 */
public class FloatingExpBaseListAdapter extends BaseExpandableListAdapter {
	private final ExpandableListAdapter mInner;

	public FloatingExpBaseListAdapter(ExpandableListAdapter inner) {
		mInner = inner;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// The list's observer then hears the wrapped adapter's own notifications directly.
		mInner.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mInner.unregisterDataSetObserver(observer);
	}

	@Override
	public int getGroupCount() {
		return mInner.getGroupCount();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mInner.getChildrenCount(groupPosition);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mInner.getGroup(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mInner.getChild(groupPosition, childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return mInner.getGroupId(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return mInner.getChildId(groupPosition, childPosition);
	}

	@Override
	public boolean hasStableIds() {
		return mInner.hasStableIds();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return mInner.getGroupView(groupPosition, isExpanded, convertView, parent);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		return mInner.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return mInner.isChildSelectable(groupPosition, childPosition);
	}
}
