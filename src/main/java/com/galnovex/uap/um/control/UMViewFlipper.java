/*
 * Pages child views horizontally in an AutoScrollViewPager, with a row of dot indicators overlaid
 * at the bottom of the frame. Each addView puts the child into the adapter's list and rebuilds the
 * dot row, so dots and pages stay paired by index. When a page is selected, MyListener updates
 * currentNum and moves the highlight to the matching dot. Horizontal swipes seen by the pager's
 * touch listener are reported to ThirdControl as onnextflipper or onpreviousflipper events.
 * Properties not handled here are forwarded to ThirdControl, and a nonzero "viewindex" is applied
 * again once on the first global layout.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.control.imageflipper.AutoScrollViewPager;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class UMViewFlipper extends FrameLayout implements UMControl {

	private Context mContext = null;

	/**
	 * Receives the swipe events and every property this class does not consume.
	 */
	private ThirdControl mControl = new ThirdControl(this);

	/** ViewPager完成水平滚动 */
	private AutoScrollViewPager view_pager;

	/** 横向排列所有的指示器图片 */
	private LinearLayout dotRow = null;

	/** 保存要用于指示的指示器图片 */
	private ArrayList<ImageView> indicator_imgs = new ArrayList<ImageView>();

	/**
	 * Static, so one "hasdot" setting is shared by every instance; the last value set wins.
	 */
	public static boolean hasDot = false;

	/** viewpage的适配器 */
	private MyAdapter adapter;

	/** 用于保存ViewPage下面要显示的各个页面 */
	List<View> list = null;

	/** 当前position */
	private int currentNum = 0;

	/**
	 * Static drawables are loaded once when the class initializes and are shared by every
	 * instance's dots.
	 */
	public static Drawable dotcurrent = BitmapUtil.getDrawableFromSrc("",
			"dotcurrent.png");
	public static Drawable dotothers = BitmapUtil.getDrawableFromSrc("",
			"dotothers.png");

	/** isScroll属性 */
	private boolean swipeBlocked = false;

	/**
	 * Every constructor builds the pager and the indicator row, which addView and setProperty
	 * need.
	 */
	public UMViewFlipper(Context context) {
		super(context);
		mContext = context;
		initVf(mContext);
	}

	public UMViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initVf(mContext);
	}

	public UMViewFlipper(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initVf(mContext);
	}

	/**
	 * Starts true and is cleared only by flippertype=dynamic; it only decides whether
	 * onPageSelected logs the direction.
	 */
	private boolean flippertype = true;
	/**
	 * One-shot flag: the layout listener clears it after it has applied a nonzero currentNum.
	 */
	boolean globalLayout = true;

	private void initVf(final Context context) {

		view_pager = new AutoScrollViewPager(context);

		dotRow = new LinearLayout(context);

		list = new ArrayList<View>();

		adapter = new MyAdapter();

		view_pager.setAdapter(adapter);

		view_pager.setOnPageChangeListener(new MyListener());

		FrameLayout.LayoutParams pagerParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		FrameLayout.LayoutParams dotRowParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		dotRowParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		// Margins are raw pixels, so the dots sit 40 px above the bottom on every screen density.
		dotRowParams.bottomMargin = 8 * 5;
		dotRow.setOrientation(LinearLayout.HORIZONTAL);
		dotRow.setGravity(Gravity.CENTER);
		// Hidden until the "hasdot" property is set to true.
		dotRow.setVisibility(View.GONE);
		addView(view_pager, pagerParams);
		addView(dotRow, dotRowParams);

		view_pager.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent ev) {

				if (MotionEvent.ACTION_DOWN == ev.getAction()) {
					x = ev.getX();
					y = ev.getY();
				}
				// On ACTION_UP, a negative delta (finger moved left, e.g. 300 to 180)
				// fires onnextflipper, a positive one onpreviousflipper; a tap at 0 fires
				// neither.
				if (MotionEvent.ACTION_UP == ev.getAction()) {
					int deltaX = (int) (ev.getX() - x);
					if (deltaX < 0) {
						mControl.onEvent("onnextflipper", UMViewFlipper.this,
								null);
					} else if (deltaX > 0) {
						mControl.onEvent("onpreviousflipper", UMViewFlipper.this,
								null);
					}
				}
				// Returning true consumes the event before the pager's own onTouchEvent, so
				// isScroll=false stops swiping while the swipe events above still fire.
				return swipeBlocked;
			}
		});
		view_pager.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {

						// Page 0 is already shown, so the listener does nothing until currentNum
						// is nonzero. If setting the page throws, the pager falls back to page 0.
						if (0 != currentNum && globalLayout) {
							try {
								view_pager.setCurrentItem(currentNum, false);
							} catch (Exception e) {
								view_pager.setCurrentItem(0, false);
							}
							globalLayout = false;
						}
					}
				});

	}

	/**
	 * Down point shared by onInterceptTouchEvent and the pager's touch listener; only x is read
	 * when the finger lifts.
	 */
	float x = -1;
	float y = -1;

	/**
	 * The down point is taken here as well: when a control on the page takes the touch, the
	 * pager's listener only sees the moves and the lift of a swipe.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (MotionEvent.ACTION_DOWN == ev.getAction()) {
			x = ev.getX();
			y = ev.getY();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void init() {
	}

	@Override
	public void setup() {
	}

	private boolean clearFlag = false;

	@Override
	public void setProperty(String name, String value) {

		// A non-numeric value shows page 0 and leaves currentNum unchanged. viewindex is not
		// forwarded to mControl, so getProperty answers it from currentNum.
		if (name.equalsIgnoreCase("viewindex")) {
			try {
				int index = Integer.parseInt(value);
				view_pager.setCurrentItem(index, false);
				this.currentNum = index;
			} catch (Exception e) {
				view_pager.setCurrentItem(0, false);
			}

		} else {
			if (name.equalsIgnoreCase("flippertype")) {
				if (value.equalsIgnoreCase("dynamic")) {
					// Any other value leaves the flag unchanged.
					flippertype = false;
				}

			} else if (name.equalsIgnoreCase("hasdot")) {

				if (value.equalsIgnoreCase("true")) {
					hasDot = true;

					dotRow.setVisibility(View.VISIBLE);

				} else {
					hasDot = false;
					dotRow.setVisibility(View.GONE);
				}
			} else if (name.equalsIgnoreCase("isScroll")) {
				// Inverted: "true" in any case allows swiping, and any other value blocks it. The
				// early return keeps isScroll away from mControl.
				swipeBlocked = !Boolean.valueOf(value);
				return;
			}
			// flippertype and hasdot reach here after being applied locally, so mControl also
			// records them.
			mControl.setProperty(name, value);
		}

	}

	@Override
	public void setProperty(UMAttributeSet params) {
		if (params.containsKey("disabled")) {
			// pop removes the key, so mControl never sees "disabled". Only the value "disabled"
			// turns the pager off; other values leave it unchanged.
			if (params.pop("disabled").equalsIgnoreCase("disabled")) {
				view_pager.setEnabled(false);
			}
		}
		mControl.setProperty(params);
	}

	@Override
	public String getProperty(String name) {
		if (name.equalsIgnoreCase("viewindex")) {
			return String.valueOf(currentNum);
		}
		return mControl.getProperty(name);
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public void setEvent(String eventName, OnEventListener listener) {
		mControl.setEvent(eventName, listener);
	}

	@Override
	public void addView(View child) {
		// The child is attached to the pager directly and also listed in the adapter. clearFlag
		// makes the next instantiateItem wipe those direct children so the adapter can re-add
		// them; pages within the pager's offscreen limit of the current page stay.
		clearFlag = true;
		adapter.getmList().add(child);
		view_pager.addView(child);
		adapter.notifyDataSetChanged();
		initIndicator();
	}

	/**
	 * 初始化指示器
	 */
	private void initIndicator() {
		ImageView imgView = new ImageView(mContext);
		// Each dot is 20 by 20 px with a 10 px margin on every side.
		LinearLayout.LayoutParams params_linear = new LinearLayout.LayoutParams(
				20, 20);

		params_linear.setMargins(10, 10, 10, 10);

		imgView.setLayoutParams(params_linear);
		indicator_imgs.add(imgView);
		dotRow.removeAllViews();
		for (int i = 0; i < indicator_imgs.size(); i++) {
			if (i == 0) {
				indicator_imgs.get(i).setImageDrawable(dotcurrent);
			} else {
				indicator_imgs.get(i).setImageDrawable(dotothers);
			}
			dotRow.addView(indicator_imgs.get(i));

		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	private class MyAdapter extends PagerAdapter {
		// 界面列表
		private List<View> mList = new ArrayList<View>();

		public MyAdapter() {
		}

		@Override
		public int getCount() {
			// Pages come only from mList, so the count grows by one with each addView.
			return mList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page by its position in mList rather than by the object the pager passes
			// in.
			container.removeView(mList.get(position));// 删除页卡
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so a page is its own key.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// addView后先清掉直接加到ViewPager上的子视图
			// Pages within the offscreen limit of the current page stay: the pager has built them or
			// builds them now.
			if (clearFlag) {
				for (int i = 0; i < mList.size(); i++) {
					// Example: with the current item at 0 and an offscreen limit of 1, views at
					// index 2 and beyond are detached.
					if (Math.abs(i - view_pager.getCurrentItem()) > view_pager.getOffscreenPageLimit()) {
						view_pager.removeView(mList.get(i));
					}
				}
				clearFlag = false;
			}

			// A view that already has a parent cannot be added again (Android throws
			// IllegalStateException), so any attachment from addView or an earlier instantiate is
			// removed first.
			container.removeView(mList.get(position));
			container.addView(mList.get(position));

			return mList.get(position);
		}

		public List<View> getmList() {
			return mList;
		}

		/**
		 * Replaces the page list; getCount and the dot pairing then follow the new list.
		 */
		public void setmList(List<View> mList) {
			this.mList = mList;
		}

	}

	private class MyListener implements ViewPager.OnPageChangeListener {

		// 当滑动状态改变型调用
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		// 当当前页面被滑动时调用position :当前页面，及你点击滑动的页面
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		// 被调用，当新的页面被选中时

		@Override
		public void onPageSelected(int position) {
			// The old page is kept only to decide whether the log says next or previous.
			int previous = currentNum;
			currentNum = position;
			for (int i = 0; i < indicator_imgs.size(); i++) {
				indicator_imgs.get(i).setImageDrawable(dotothers);
			}
			// position must index an existing dot, which holds while pages and dots are added in
			// pairs by addView.
			indicator_imgs.get(position).setImageDrawable(dotcurrent);
			if (flippertype) {
				if (previous < position) {
					Log.e(TAG, "next--------- " + position);
				} else {
					Log.e(TAG, "previous--------- " + position);
				}
			}

		}
	}

	String TAG = "CODE";

}
