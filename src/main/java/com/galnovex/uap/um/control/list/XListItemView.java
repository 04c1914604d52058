/*
 * Keeps one list row's state: a binder map set by its owner, a swipe-to-delete offset, and group
 * and child indexes for rows of a floating expandable list. openDeleteStatus and closeDeleteStatus
 * both move the sliding view and switch whether the row's BUTTONVIEW child takes taps, so the two
 * always change together. createGroup builds a row whose click handlers read the indexes at tap
 * time, so a reused row can be pointed at another item with setGroupIndex.
 */
package com.galnovex.uap.um.control.list;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.galnovex.uap.um.base.UMListViewBase;
import com.galnovex.uap.um.binder.SimpleBinderGroup;
import com.galnovex.uap.um.control.floating.UMFloatingExpandListViewBase;

/**
 * One row of a list: it holds the row's item view and the binders of the controls in it. In its
 * delete state the moving part of the item slides to the right, showing the delete button under
 * it.
 */
public class XListItemView extends FrameLayout {
	/**
	 * Stays null until setViewMove; while it is null the delete methods skip the slide but still
	 * switch the button's clickability.
	 */
	private View mViewMove = null;
	/**
	 * Handed in and returned as the same instance; this class never reads it itself.
	 */
	private SparseArray<SimpleBinderGroup> mBinderGroup = null;

	public XListItemView(Context context) {
		super(context);
	}

	/**
	 * The view that slides aside in the delete state.
	 */
	public void setViewMove(View view) {
		mViewMove = view;
	}

	public void setBinderGroup(SparseArray<SimpleBinderGroup> group) {
		mBinderGroup = group;
	}

	public SparseArray<SimpleBinderGroup> getBinderGroup() {
		return mBinderGroup;
	}

	/**
	 * Slides the moving view right by distance pixels.
	 */
	public void openDeleteStatus(int distance) {
		if (mViewMove != null) {
			// Translation only shifts drawing and hit testing, so the row keeps its layout; a
			// distance of 120 moves the view 120 px right, and a negative one moves it left.
			mViewMove.setTranslationX(distance);
		}
		setDeleteClickable(true);
	}

	public void closeDeleteStatus() {
		if (mViewMove != null) {
			mViewMove.setTranslationX(0);
		}
		setDeleteClickable(false);
	}

	/**
	 * The delete button takes taps only while the row is open; closed, a tap on it is the row's.
	 */
	private void setDeleteClickable(boolean open) {
		// Searches this row and its descendants; a row without the button only slides.
		View button = findViewById(UMListViewBase.BUTTONVIEW);
		if (button != null) {
			button.setClickable(open);
		}
	}

	/**
	 * A row of a floating group list: a group's header row, or one of its child rows (child -1
	 * until setGroupIndex), which is clicked and long clicked through the list with its row made
	 * current. A header's click is the list's group click.
	 */
	public static XListItemView createGroup(final UMFloatingExpandListViewBase list, int childPosition,
			int groupPosition, boolean isGroup) {
		final XListItemView row = new XListItemView(list.getContext());
		row.setGroupIndex(groupPosition, childPosition);
		if (!isGroup) {
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The current row is set before the click is reported, so the list's handler
					// sees the tapped row; setCurrentRow takes group then child, while doItemClick
					// takes child then group.
					list.setCurrentRow(row.mGroupIndex, row.mChildPosition);
					list.doItemClick(row.mChildPosition, row.mGroupIndex);
				}
			});
			row.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					list.setCurrentRow(row.mGroupIndex, row.mChildPosition);
					list.doItemLongClick(row.mChildPosition, row.mGroupIndex);
					// Returning true consumes the long press, so no click follows it.
					return true;
				}
			});
		}
		return row;
	}

	/**
	 * Read by the click listeners when a tap happens, not copied when the listeners are made.
	 */
	private int mGroupIndex = -1;
	private int mChildPosition = -1;

	public int getGroupIndex() {
		return mGroupIndex;
	}

	public void setGroupIndex(int groupIndex) {
		// Changes only the group; the child position stays as it was.
		mGroupIndex = groupIndex;
	}

	/**
	 * The row's child index in its group, -1 for the group's header row.
	 */
	public int getChildPosition() {
		return mChildPosition;
	}

	public void setGroupIndex(int groupIndex, int childPosition) {
		mGroupIndex = groupIndex;
		mChildPosition = childPosition;
	}
}
