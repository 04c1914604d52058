/*
 * Keeps the pull distances in layout parameters: the header's height and the footer content's
 * bottom margin. While the list sits at its top or end, onTouchEvent grows or shrinks them by the
 * finger's raw movement divided by OFFSET_RATIO. On lift it uses them to decide whether to refresh
 * or load more. mPullRefreshing and mPullLoading prevent a second start until stopRefresh and
 * stopLoadMore clear them. The set*State methods only change arrows, progress bars and hints.
 */
package com.galnovex.uap.um.control.list;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnovex.uap.um.control.R;

/**
 * Pull to refresh and load more for a list (XListView, XExpListView), which hands it its touch
 * events. Pulled down at its top, the list's header (layout loadlistview_header) opens; let go once
 * the header is fully open, it refreshes. Pulled up at its end, or its footer (layout
 * loadlistview_footer) tapped, it loads more. The listener is told, and calls stopRefresh /
 * stopLoadMore when done.
 */
public class PullToRefresh {

	/** The finger moves this many times farther than the header or footer opens. */
	private static final float OFFSET_RATIO = 1.8f;
	/** How far (px) the footer must be pulled up to load more. */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	/**
	 * Display states of the header and footer: waiting, ready to trigger on release, and busy.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	private final ListView mList;
	/** The header; its height is how far the list is pulled down. */
	private final View mHeaderView;
	/** The footer. */
	private final View mFooterView;

	private View mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgress;
	private View mFooterContent;
	private TextView mFooterHint;
	private ProgressBar mFooterProgress;

	private XListView.IXListViewListener mListener = null;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = true;
	private boolean mPullRefreshing = false;
	private boolean mPullLoading = false;
	/**
	 * -1 means no finger is being tracked.
	 */
	private float mLastY = -1;
	private String mFooterText = null;

	/**
	 * Adds the header and the footer to the list, loading more turned on.
	 */
	public PullToRefresh(ListView list) {
		mList = list;
		LayoutInflater inflater = LayoutInflater.from(list.getContext());

		// A list measures a header of height 0 as tall as its content: the header lies in a holder,
		// which gives it the height set.
		LinearLayout holder = new LinearLayout(list.getContext());
		mHeaderView = inflater.inflate(R.layout.loadlistview_header, null);
		holder.addView(mHeaderView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderHint = mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = mHeaderView.findViewById(R.id.xlistview_header_time);
		mHeaderArrow = mHeaderView.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		// Neither is selectable, so a tap on them is no row click.
		list.addHeaderView(holder, null, false);

		mFooterView = inflater.inflate(R.layout.loadlistview_footer, null);
		// The footer is a direct child of the list, so it gets list layout parameters; the
		// header's parameters come from its holder.
		mFooterView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterHint = mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		list.addFooterView(mFooterView, null, false);
		// Also sets the footer's click listener and its hint.
		setPullLoadEnable(true);
	}

	public View getHeaderView() {
		return mHeaderView;
	}

	public View getFooterView() {
		return mFooterView;
	}

	public void setXListViewListener(XListView.IXListViewListener listener) {
		mListener = listener;
	}

	/**
	 * Whether pulling down refreshes; off, the header shows nothing.
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// INVISIBLE keeps the content's space, so the header can still be pulled open, but it
		// shows nothing and never refreshes.
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Whether pulling up or tapping the footer loads more; off, the footer shows nothing.
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			// Turning loading on again clears a load in progress without telling the listener.
			mPullLoading = false;
			mFooterContent.setVisibility(View.VISIBLE);
			setFooterState(STATE_NORMAL);
			mFooterView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		} else {
			mFooterContent.setVisibility(View.INVISIBLE);
			mFooterView.setOnClickListener(null);
		}
	}

	/**
	 * Closes the header after a refresh.
	 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			// Acts only while refreshing, so extra calls do nothing.
			setHeaderHeight(0);
			setHeaderState(STATE_NORMAL);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	/**
	 * Shown under the header's hint as the time of the last refresh.
	 */
	public void setRefreshTime(String time) {
		mHeaderTime.setText(mList.getContext().getString(R.string.xlistview_header_last_time) + time);
	}

	/**
	 * The footer's hint while it waits to be pulled or tapped.
	 */
	public void setFooterText(String text) {
		mFooterText = text;
		// During a load the progress bar shows; the text takes effect at the next normal state.
		if (!mPullLoading) {
			setFooterState(STATE_NORMAL);
		}
	}

	/**
	 * Opens, closes or lets go the header or footer as the finger moves; the list handles the
	 * event itself afterwards.
	 */
	public void onTouchEvent(MotionEvent ev) {
		// If the first event seen is a move rather than a down, tracking starts from it so its
		// delta is 0.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Uses raw screen y, so the list's own scrolling does not count as finger movement.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header branch also applies while the header is open and the finger moves up, so
			// the header closes before the list scrolls. For example, a 90 px drag down opens it
			// 50 px.
			if (mList.getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
				// at the top: the header opens as far as the finger went down
				updateHeaderHeight(deltaY / OFFSET_RATIO);
			} else if (mList.getLastVisiblePosition() == mList.getCount() - 1
					&& (getFooterBottom() > 0 || deltaY < 0)) {
				// at the end: the footer lifts as far as the finger went up
				updateFooterBottom(-deltaY / OFFSET_RATIO);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (mList.getFirstVisiblePosition() == 0 && getHeaderHeight() > 0) {
				// Released taller than its content, the header snaps to the content height, shows
				// the progress bar and starts a refresh. Shorter, or with refresh disabled, it
				// closes. While a refresh is already running it is left as it is.
				if (mEnablePullRefresh && !mPullRefreshing && getHeaderHeight() > getHeaderContentHeight()) {
					mPullRefreshing = true;
					setHeaderState(STATE_LOADING);
					setHeaderHeight(getHeaderContentHeight());
					if (mListener != null) {
						mListener.onRefresh();
					}
				} else if (!mPullRefreshing) {
					setHeaderHeight(0);
				}
			}
			if (getFooterBottom() > 0) {
				// The footer always springs back, but the pull loads only if it passed 50 px: for
				// example, a 100 px upward drag lifts it 55 px.
				if (mEnablePullLoad && getFooterBottom() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				setFooterBottom(0);
			}
			break;
		}
	}

	private void startLoadMore() {
		// Shared by pull and tap, so a tap during a load does nothing.
		if (mEnablePullLoad && !mPullLoading) {
			mPullLoading = true;
			setFooterState(STATE_LOADING);
			if (mListener != null) {
				mListener.onLoadMore();
			}
		}
	}

	private void updateHeaderHeight(float delta) {
		// The int cast drops the fraction of each step, and the height never goes below 0.
		setHeaderHeight((int) delta + getHeaderHeight());
		if (mEnablePullRefresh && !mPullRefreshing) {
			setHeaderState(getHeaderHeight() > getHeaderContentHeight() ? STATE_READY : STATE_NORMAL);
		}
		// Keeps the list at its first row, the header, while the header grows.
		mList.setSelection(0);
	}

	private int getHeaderHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
		lp.height = Math.max(0, height);
		mHeaderView.setLayoutParams(lp);
	}

	private int getHeaderContentHeight() {
		// The layout height set on the content is both the threshold for ready and the height held
		// while refreshing.
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderState(int state) {
		mHeaderArrow.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		mHeaderProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		// The arrow points the other way once releasing would refresh.
		mHeaderArrow.setRotation(state == STATE_READY ? 180 : 0);
		int hint = state == STATE_READY ? R.string.xlistview_header_hint_ready
				: state == STATE_LOADING ? R.string.xlistview_header_hint_loading
						: R.string.xlistview_header_hint_normal;
		mHeaderHint.setText(hint);
	}

	private void updateFooterBottom(float delta) {
		setFooterBottom((int) delta + getFooterBottom());
		if (mEnablePullLoad && !mPullLoading) {
			setFooterState(getFooterBottom() > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
		}
	}

	private int getFooterBottom() {
		// The cast requires the footer content's parent to be a LinearLayout.
		return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottom(int bottom) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		lp.bottomMargin = Math.max(0, bottom);
		mFooterContent.setLayoutParams(lp);
	}

	private void setFooterState(int state) {
		mFooterProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		mFooterHint.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		if (state == STATE_READY) {
			mFooterHint.setText(R.string.xlistview_footer_hint_ready);
		} else if (mFooterText != null) {
			mFooterHint.setText(mFooterText);
		} else {
			mFooterHint.setText(R.string.xlistview_footer_hint_normal);
		}
	}
}
