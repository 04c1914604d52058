package com.galnovex.uap.um.control.list;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.galnovex.uap.um.binder.SimpleBinderGroup;

/**
 * One row of a list: it holds the row's item view and the binders of the controls in it. In its
 * delete state the moving part of the item slides to the right, showing the delete button under
 * it.
 */
public class XListItemView extends FrameLayout {
	private View mViewMove = null;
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
			mViewMove.setTranslationX(distance);
		}
	}

	public void closeDeleteStatus() {
		if (mViewMove != null) {
			mViewMove.setTranslationX(0);
		}
	}
}
