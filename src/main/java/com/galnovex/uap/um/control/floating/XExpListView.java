package com.galnovex.uap.um.control.floating;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnovex.uap.um.control.R;

/**
 * The floating expandable list with pull to refresh and load more, as XListView has them: pulled
 * down at its top, its header (layout loadlistview_header) opens and, let go fully open, refreshes;
 * pulled up at its end, or its footer (layout loadlistview_footer) tapped, it loads more. The
 * listener is told and calls stopRefresh / stopLoadMore when done.
 */
public class XExpListView extends FloatingExpandableBaseListView {

	/** Told when the list is pulled to refresh or to load more. */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** The finger moves this many times farther than the header or footer opens. */
	private static final float OFFSET_RADIO = 1.8f;
	/** How far (px) the footer must be pulled up to load more. */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	/** The header; its height is how far the list is pulled down. */
	protected View mHeaderView;
	/** The footer. */
	protected View mFooterView;

	private View mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgress;
	private View mFooterContent;
	private TextView mFooterHint;
	private ProgressBar mFooterProgress;

	private IXListViewListener mListener = null;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = true;
	private boolean mPullRefreshing = false;
	private boolean mPullLoading = false;
	private float mLastY = -1;

	public XExpListView(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);

		mHeaderView = inflater.inflate(R.layout.loadlistview_header, null);
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		mHeaderArrow = (ImageView) mHeaderView.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		addHeaderView(mHeaderView, null, false);

		mFooterView = inflater.inflate(R.layout.loadlistview_footer, null);
		mFooterView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		addFooterView(mFooterView, null, false);
		setPullLoadEnable(true);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/**
	 * Whether pulling down refreshes; off, the header shows nothing.
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Whether pulling up or tapping the footer loads more; off, the footer shows nothing.
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			mPullLoading = false;
			mFooterContent.setVisibility(View.VISIBLE);
			setFooterState(STATE_NORMAL);
			mFooterView.setOnClickListener(new OnClickListener() {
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

	/** Closes the header after a refresh. */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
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

	/** Shown under the header's hint as the time of the last refresh. */
	public void setRefreshTime(String time) {
		mHeaderTime.setText(getContext().getString(R.string.xlistview_header_last_time) + time);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
				// at the top: the header opens as far as the finger went down
				setHeaderHeight((int) (deltaY / OFFSET_RADIO) + getHeaderHeight());
				if (mEnablePullRefresh && !mPullRefreshing) {
					setHeaderState(getHeaderHeight() > getHeaderContentHeight() ? STATE_READY : STATE_NORMAL);
				}
				setSelection(0);
			} else if (getLastVisiblePosition() == getCount() - 1 && (getFooterBottom() > 0 || deltaY < 0)) {
				// at the end: the footer lifts as far as the finger went up
				setFooterBottom((int) (-deltaY / OFFSET_RADIO) + getFooterBottom());
				if (mEnablePullLoad && !mPullLoading) {
					setFooterState(getFooterBottom() > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0 && getHeaderHeight() > 0) {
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
				if (mEnablePullLoad && getFooterBottom() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				setFooterBottom(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		if (mEnablePullLoad && !mPullLoading) {
			mPullLoading = true;
			setFooterState(STATE_LOADING);
			if (mListener != null) {
				mListener.onLoadMore();
			}
		}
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
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderState(int state) {
		mHeaderArrow.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		mHeaderProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		mHeaderArrow.setRotation(state == STATE_READY ? 180 : 0);
		mHeaderHint.setText(state == STATE_READY ? R.string.xlistview_header_hint_ready
				: state == STATE_LOADING ? R.string.xlistview_header_hint_loading
						: R.string.xlistview_header_hint_normal);
	}

	private int getFooterBottom() {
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
		mFooterHint.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
				: R.string.xlistview_footer_hint_normal);
	}
}
