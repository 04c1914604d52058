/*
 * A ListView that owns a PullToRefresh helper built on itself and forwards to it the listener, the
 * enable switches, the stop calls, the hint texts and every touch event. The header and footer
 * views are taken from the helper once, in the constructor, and kept as protected fields for
 * subclasses. The list also registers itself as its own scroll listener, whose callbacks do
 * nothing.
 */
package com.galnovex.uap.um.control.list;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list with pull to refresh and load more (see PullToRefresh): pulled down at its top, its header
 * opens and, let go fully open, refreshes; pulled up at its end, or its footer tapped, it loads
 * more. The listener is told, and calls stopRefresh / stopLoadMore when done.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Told when the list is pulled to refresh or to load more.
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** The header; its height is how far the list is pulled down. */
	protected View mHeaderView;
	/** The footer. */
	protected View mFooterView;

	private final PullToRefresh mPull;

	public XListView(Context context) {
		super(context);
		// Made before the fields below are read, since the header and footer come from it.
		mPull = new PullToRefresh(this);
		mHeaderView = mPull.getHeaderView();
		mFooterView = mPull.getFooterView();
		// Called on super so this list is the scroll listener from construction on.
		super.setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener listener) {
		// The listener is held by the helper only; this class keeps no reference to it.
		mPull.setXListViewListener(listener);
	}

	/**
	 * Whether pulling down refreshes; off, the header shows nothing.
	 */
	public void setPullRefreshEnable(boolean enable) {
		mPull.setPullRefreshEnable(enable);
	}

	/**
	 * Whether pulling up or tapping the footer loads more; off, the footer shows nothing.
	 */
	public void setPullLoadEnable(boolean enable) {
		mPull.setPullLoadEnable(enable);
	}

	/**
	 * Closes the header after a refresh.
	 */
	public void stopRefresh() {
		mPull.stopRefresh();
	}

	public void stopLoadMore() {
		mPull.stopLoadMore();
	}

	/**
	 * Shown under the header's hint as the time of the last refresh.
	 */
	public void setRefreshTime(String time) {
		mPull.setRefreshTime(time);
	}

	/**
	 * The footer's hint while it waits to be pulled or tapped.
	 */
	public void setFooterText(String text) {
		mPull.setFooterText(text);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The helper sees each event first and its result is ignored, so the ListView still
		// scrolls and clicks as usual through super.
		mPull.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}

	/**
	 * The list scrolls without keeping state of its own.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
