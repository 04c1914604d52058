/*
 * After the list draws its rows, this view draws a copy of the first visible expanded group's
 * header over its top edge, and turns touches on that copy into a group click. dispatchDraw picks
 * the group on every frame, but asks the adapter for a header view and lays it out only when the
 * group changes; it also computes the push-up offset. dispatchTouchEvent then reads that group,
 * view and offset from the last draw. Scrolling is chained: the view is its own scroll listener,
 * forwards each call to the outside listener, and then reports the floating header.
 */
package com.galnovex.uap.um.control.floating;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An expandable list whose top group header floats: while the rows of a group scroll under the
 * top edge, that group's header stays drawn there, pushed up by the next group's header. A tap on
 * the floating header is a click on its group.
 */
public class FloatingExpandableBaseListView extends ExpandableListView implements AbsListView.OnScrollListener {

	/** Told on every scroll with the floating header (null when none floats). */
	public interface OnScrollFloatingGroupListener {
		void onScrollFloatingGroupListener(View floatingGroupView, int scrollState, int visiablePosition);
	}

	private ExpandableListAdapter mAdapter;
	private OnScrollListener mOnScrollListener;
	private OnScrollFloatingGroupListener mOnScrollFloatingGroupListener;
	private int mScrollState = SCROLL_STATE_IDLE;

	private View mFloatingGroupView;
	private int mFloatingGroup = -1;
	private int mFloatingOffset = 0;
	private boolean mFloatingPressed = false;

	public FloatingExpandableBaseListView(Context context) {
		super(context);
		// The list's real scroll listener is always this view; the overridden setter below only
		// stores the outside listener, so registering one never disconnects the floating logic.
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		mAdapter = adapter;
		// Forgets the old floating group, so the next draw asks the new adapter for its header
		// view instead of reusing one from the old adapter.
		mFloatingGroup = -1;
		mFloatingGroupView = null;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mOnScrollListener = l;
	}

	public void setOnScrollFloatingGroupListener(OnScrollFloatingGroupListener listener) {
		mOnScrollFloatingGroupListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mScrollState = scrollState;
		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		if (mOnScrollFloatingGroupListener != null) {
			mOnScrollFloatingGroupListener.onScrollFloatingGroupListener(mFloatingGroupView, mScrollState,
					firstVisibleItem);
		}
	}

	/**
	 * The group of the first visible row, -1 when that row is a header or footer of the list.
	 */
	private int getFirstVisibleGroup() {
		long packed = getExpandableListPosition(getFirstVisiblePosition());
		if (packed == PACKED_POSITION_VALUE_NULL) {
			// For example, when a list header such as the pull-to-refresh header is at the top,
			// nothing floats.
			return -1;
		}
		return getPackedPositionGroup(packed);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int group = mAdapter == null || getChildCount() == 0 ? -1 : getFirstVisibleGroup();
		// A collapsed group has no rows under its header, so nothing floats; the -1 also makes the
		// next expanded group fetch its view anew.
		if (group < 0 || !isGroupExpanded(group)) {
			mFloatingGroup = -1;
			return;
		}
		// The header view is asked for again only when another group floats.
		if (group != mFloatingGroup || mFloatingGroupView == null) {
			mFloatingGroupView = mAdapter.getGroupView(group, true, mFloatingGroupView, this);
			int width = getWidth() - getPaddingLeft() - getPaddingRight();
			ViewGroup.LayoutParams lp = mFloatingGroupView.getLayoutParams();
			// The width is exactly the list's inner width; the height is the view's fixed layout
			// height if it has one, otherwise its own wanted height.
			int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			mFloatingGroupView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
			mFloatingGroupView.layout(0, 0, width, mFloatingGroupView.getMeasuredHeight());
			mFloatingGroup = group;
		}
		// The next group's header pushes the floating one up as it reaches it.
		mFloatingOffset = 0;
		if (group + 1 < mAdapter.getGroupCount()) {
			// This is the index of the next group's header among the visible children; it is
			// negative or past the end when that header is off screen.
			int next = getFlatListPosition(getPackedPositionForGroup(group + 1)) - getFirstVisiblePosition();
			if (next >= 0 && next < getChildCount() && getChildAt(next).getTop() < mFloatingGroupView.getHeight()) {
				// For example, a 60 px floating header with the next header's top at 40 px gives
				// an offset of -20, so the floating header is drawn 20 px higher.
				mFloatingOffset = getChildAt(next).getTop() - mFloatingGroupView.getHeight();
			}
		}
		canvas.save();
		canvas.translate(getPaddingLeft(), mFloatingOffset);
		mFloatingGroupView.draw(canvas);
		canvas.restore();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The touch is on the floating header when it lies above the header's visible bottom, e.g.
		// y < 40 with offset -20 and height 60.
		boolean onFloating = mFloatingGroup >= 0 && mFloatingGroupView != null
				&& ev.getY() < mFloatingOffset + mFloatingGroupView.getHeight();
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mFloatingPressed = onFloating;
		}
		// Once a gesture starts on the floating header, every later event of that gesture is
		// swallowed here, so the rows under it never see it.
		if (!mFloatingPressed) {
			return super.dispatchTouchEvent(ev);
		}
		if (ev.getAction() == MotionEvent.ACTION_UP && onFloating) {
			int position = getFlatListPosition(getPackedPositionForGroup(mFloatingGroup));
			performItemClick(mFloatingGroupView, position, mAdapter.getGroupId(mFloatingGroup));
			// ExpandableListView's performItemClick collapses or expands the group; dropping the
			// floating group makes the next draw fetch its header again in the new state.
			mFloatingGroup = -1;
			invalidate();
		}
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			mFloatingPressed = false;
		}
		return true;
	}
}
