/*
 * Adds a PullToRefresh helper to the floating expandable list and forwards the pull settings and
 * stop calls to it. The helper's constructor adds the header and footer rows to this list, so both
 * exist from construction. Every touch reaches the helper before the list's own scrolling.
 */
package com.galnovex.uap.um.control.floating;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.galnovex.uap.um.control.list.PullToRefresh;
import com.galnovex.uap.um.control.list.XListView;

/**
 * The floating expandable list with pull to refresh and load more, as XListView has them (see
 * PullToRefresh): pulled down at its top, its header opens and, let go fully open, refreshes;
 * pulled up at its end, or its footer tapped, it loads more. The listener is told and calls
 * stopRefresh / stopLoadMore when done.
 */
public class XExpListView extends FloatingExpandableBaseListView {

	/** Told when the list is pulled to refresh or to load more: XListView's listener. */
	public interface IXListViewListener extends XListView.IXListViewListener {
	}

	/** The header; its height is how far the list is pulled down. */
	protected View mHeaderView;
	/** The footer. */
	protected View mFooterView;

	private final PullToRefresh mPull;

	public XExpListView(Context context) {
		super(context);
		mPull = new PullToRefresh(this);
		mHeaderView = mPull.getHeaderView();
		mFooterView = mPull.getFooterView();
	}

	/**
	 * Takes XListView's listener type, so an implementation of either interface is accepted.
	 */
	public void setXListViewListener(XListView.IXListViewListener listener) {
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

	/** Closes the header after a refresh. */
	public void stopRefresh() {
		mPull.stopRefresh();
	}

	public void stopLoadMore() {
		mPull.stopLoadMore();
	}

	/** Shown under the header's hint as the time of the last refresh. */
	public void setRefreshTime(String time) {
		mPull.setRefreshTime(time);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The helper only reads the event; the list still scrolls with it, and while the header
		// opens, the helper's setSelection keeps the list at its top.
		mPull.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}
}
