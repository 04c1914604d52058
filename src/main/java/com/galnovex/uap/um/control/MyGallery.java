/*
 * A horizontal scroller that lays out views from an Adapter in one row inside a single
 * LinearLayout child and keeps a selected index. Scrolling is posted through a Handler: back and
 * forward move by the row width divided by the item count, and scroll-to-selected moves to the
 * selected index times that width. These offsets use the average item width, so they line up with
 * item edges only when items are equally wide. Item clicks pass through one shared listener that
 * reads the position from each view's Tag.
 */
package com.galnovex.uap.um.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.UMControl;

import java.util.ArrayList;
import java.util.List;

public class MyGallery extends HorizontalScrollView {

	private static final int SCROLL_BACK = 1;
	private static final int SCROLL_FORWARD = 2;
	private static final int SCROLL_TO_SELECTED = 3;

	private List<View> mViews;
	/**
	 * In the shown code only selectItem changes this; selectNext and selectPrev scroll but leave
	 * it unchanged.
	 */
	protected int selectedItemIndex = 0;
	private Context mContext;
	/**
	 * 默认为第一项
	 */
	private int defaultIndex = 0;
	private LinearLayout mLayout;
	private LayoutInflater mInflater;
	private Handler handler;
	private int itemWidth;
	private int scrollWidth;
	private OnItemClickListener mItemClickListener;
	private ViewGroup.LayoutParams params;
	/**
	 * Applied only inside setAdapter, so it must be set before setAdapter to take effect.
	 */
	private int spacing;

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public MyGallery(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		mViews = new ArrayList<View>();
		mInflater = LayoutInflater.from(context);
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		handler = new Handler() {
			private int target;

			@Override
			public void handleMessage(Message msg) {
				// The senders always set arg2 to 0, and it is passed as the vertical distance of
				// smoothScrollBy.
				switch (msg.what) {
				case SCROLL_BACK:
					// An empty list avoids division by zero; a non-empty list also means
					// setAdapter has added the row, so getChildAt(0) exists.
					if (mViews.size() == 0) {
						break;
					}
					// Integer division: a 900 px row with 3 items scrolls left by 300 px.
					smoothScrollBy(-1 * getChildAt(0).getWidth()
							/ mViews.size(), msg.arg2);
					break;
				case SCROLL_FORWARD:
					if (mViews.size() == 0) {
						break;
					}
					smoothScrollBy(getChildAt(0).getWidth() / mViews.size(),
							msg.arg2);
					break;
				case SCROLL_TO_SELECTED:
					if (mViews.size() == 0) {
						break;
					}
					// Multiplying before dividing keeps precision: index 2, width 900, 3 items
					// gives 600; with scrollX at 150 it scrolls by 450.
					target = selectedItemIndex * getChildAt(0).getWidth()
							/ mViews.size();
					smoothScrollBy(target - getScrollX(), msg.arg2);
					break;
				}
			}

		};
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	class Tag {
		Object object;
		int position;
	}

	private OnClickListener mClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			// Every item view gets a Tag in setAdapter, so this cast holds for them.
			Integer position = ((Tag) view.getTag()).position;
			if (mItemClickListener != null) {
				mItemClickListener.onItemClick(view, position);
			}
		}
	};

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.mItemClickListener = itemClickListener;
	}

	@SuppressLint("NewApi")
	public void setAdapter(Adapter adapter) {
		// The row is built once and reused; super.addView is used because a HorizontalScrollView
		// holds a single child.
		if (mLayout == null) {
			params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			mLayout = new LinearLayout(mContext);
			mLayout.setLayoutParams(params);
			mLayout.setOrientation(LinearLayout.HORIZONTAL);
			mLayout.setGravity(Gravity.CENTER_VERTICAL);
			super.addView(mLayout);
			mLayout.bringToFront();
		}

		mLayout.removeAllViews();
		mViews.clear();

		// A null adapter leaves the gallery empty.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View view = adapter.getView(i, null, mLayout);
			if (view != null) {
				Tag tag = new Tag();
				// Uses the list size rather than i, so views the adapter returns as null are
				// skipped and positions stay contiguous: if item 1 of 3 is null, item 2 gets
				// position 1.
				tag.position = mViews.size();
				tag.object = adapter.getItem(i);
				view.setTag(tag);
				view.setOnClickListener(mClickListener);
				if (i != adapter.getCount() - 1) { // 最后一项不需要设置右边宫
					// Every item view except the adapter's last must already carry margin-capable
					// layout params for this cast.
					ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view
							.getLayoutParams();
					layoutParams.rightMargin = spacing;
				}
				mViews.add(view);
				mLayout.addView(view);
			}
		}

		// A non-zero selection kept from before the refill is scrolled to again.
		if (selectedItemIndex != 0)
			selectIndex();
	}

	public Object getItem(int position) {
		// Valid positions run from 0 to the item count minus one.
		if (position < 0 || position >= mViews.size())
			throw new IllegalArgumentException("Postion error:" + position);

		return ((Tag) mViews.get(position).getTag()).object;
	}

	public int getCurrentPosition() {
		return selectedItemIndex;
	}

	public UMControl getCurrentView() {
		return getViewByPosition(selectedItemIndex);
	}

	public int getItemsCount() {
		return mViews.size();
	}

	public UMControl getViewByPosition(int position) {
		UMControl v = null;
		if (position >= 0 && position < mViews.size()) {
			// Item views are cast to UMControl; out-of-range positions return null.
			v = (UMControl) mViews.get(position);
		}

		return v;
	}

	/**
	 * 选中某子项
	 * 
	 * @param position
	 */
	public void selectItem(Integer position) {
		// Out-of-range positions and the current index are ignored, so no scroll is posted for
		// them.
		if (position >= 0 && position < mViews.size()
				&& position != selectedItemIndex) {
			selectedItemIndex = position;
			selectIndex();
		}
	}

	public int selectNext() {
		// The scroll is only queued, so the value returned is the selected index as it was before
		// this call.
		Message msg = Message.obtain(handler, SCROLL_FORWARD, itemWidth, 0);
		msg.sendToTarget();
		return selectedItemIndex;
	}

	public int selectIndex() {
		// 调整滚动条 到当前选中项
		Message msg = Message.obtain(handler, SCROLL_TO_SELECTED, itemWidth, 0);
		msg.sendToTarget();
		return selectedItemIndex;
	}

	public int selectPrev() {
		Message msg = Message.obtain(handler, SCROLL_BACK, itemWidth, 0);
		msg.sendToTarget();

		return selectedItemIndex;
	}

	public void setSpacing(int spacing) {
		this.spacing = spacing;

	}

}
