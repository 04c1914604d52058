/*
 * A horizontal pager that lays its children side by side and shows one page at a time by scrolling
 * by whole widths, and updates a row of dot images to mark the current page. Touches are watched
 * in onInterceptTouchEvent, which takes over a gesture once it moves past the touch slop;
 * onTouchEvent then drags the content and on release snaps to a page, animated by the Scroller
 * through computeScroll. In the dynamic style a drag moves nothing and only raises the
 * next/previous events through the ThirdControl, which also holds every property and event that is
 * not handled here.
 */
package com.galnovex.uap.um.control.viewflipper;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.control.UMViewFlipper;
import com.galnovex.uap.um.third.ThirdControl;

import java.util.List;

public class InnerXiaochjViewFlipper extends LinearLayout implements
		UMControl {

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;

	private int mDefaultScreen = 0; // 默认显示第几页.
	/**
	 * Index of the page shown; onMeasure, snapToScreen and setToScreen derive the scroll offset
	 * from it as mCurScreen * width.
	 */
	private int mCurScreen;
	private int mTouchState = 0; // touch状态, 0:静止 1:滑动
	private int mTouchSlop;
	private float mLastMotionX;
	/**
	 * X of the gesture's ACTION_DOWN, used for the total travel on release; ACTION_UP sets it to
	 * -1027 so a later move without a down can tell no start was recorded.
	 */
	private float firstX;
	private float mLastMotionY;
	/**
	 * Dot images, one per child; snapToScreen indexes it by page number, so it must be set through
	 * setImgviewList with at least getChildCount() entries before a snap changes page.
	 */
	private List<ImageView> imgviewList;

	public enum state {
		stative, dynamic
	};

	public state flipperStyle = state.stative;

	public static final String NEXT_FLIPPER = "onnextflipper";
	public static final String PREVIOUS_FLIPPER = "onpreviousflipper";

	/**
	 * Let dynamic mode raise each event at most once per gesture; both are set back to true on
	 * ACTION_UP.
	 */
	boolean eventNextListener = true;
	boolean eventPreListener = true;

	protected ThirdControl mControl = new ThirdControl(this);

	public InnerXiaochjViewFlipper(Context context) {
		super(context);

		mScroller = new Scroller(context);
		mCurScreen = mDefaultScreen;

		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop(); // 认为是有效滑动的最小移动距离.
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);

		final int count = getChildCount();
		for (int i = 0; i < count; i++)
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);

		// Re-applies the current page after every measure so a width change keeps the same page in
		// view.
		scrollTo(mCurScreen * width, 0);
	}

	/**
	 * 根据当前的滚动位置计算出应该跳转的页.
	 */
	public void snapToDestination() {
		final int screenWidth = getWidth();
		// Rounds to the nearest page: with width 480 and scrollX 700, (700 + 240) / 480 = 1, while
		// scrollX 719 gives 959 / 480 = 1 and 720 gives 2.
		final int whichScreen = (getScrollX() + (screenWidth / 2)) / screenWidth;

		snapToScreen(whichScreen);
	}

	/**
	 * 从当前位置滑动到index页.
	 * 
	 * @param whichScreen
	 */
	public void snapToScreen(int whichScreen) {

		// Clamps to a valid page, so -1 becomes 0 and an index past the end becomes the last
		// child.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		// When the scroll already sits on that page, nothing is animated and neither mCurScreen
		// nor the dots are updated.
		if (getScrollX() != (whichScreen * getWidth())) {

			final int delta = whichScreen * getWidth() - getScrollX(); // getScrollX():得到的是当前X的位置.
			mScroller.startScroll(getScrollX(), 0, delta, 0, 300); // 300:滑动时长(毫秒)
			mCurScreen = whichScreen;

			// 更新小圆点指示器
			for (int i = 0; i < getChildCount(); i++) {
				imgviewList.get(i)
						.setImageDrawable(UMViewFlipper.dotothers);
			}
			imgviewList.get(whichScreen)
					.setImageDrawable(UMViewFlipper.dotcurrent);

			invalidate(); // 重绘,这个方法会调用computeScroll().
		}
	}

	/**
	 * 直接跳到第几页.不需要滑动效果.
	 * 
	 * @param whichScreen
	 */
	public void setToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		mCurScreen = whichScreen;
		scrollTo(whichScreen * getWidth(), 0);
	}

	/**
	 * 根据mScroller的滚动偏移量设置当前的滚动位置
	 * 
	 */
	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);

		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			Log.d("viewfliper", "stop animation");
			mScroller.abortAnimation();
			mLastMotionX = x;
			firstX = x;
			mLastMotionY = y;
			Log.d("viewfliper", "downed" + x + ":" + y);
			break;

		case MotionEvent.ACTION_MOVE:
			// The -1027 marker means this move arrived with no down since the last release, so
			// this first move is taken as the start of the gesture.
			if (firstX == -1027) {
				Log.d("viewfliper", "stop animation");
				mScroller.abortAnimation();
				mLastMotionX = x;
				firstX = x;
				mLastMotionY = y;
			}

			// Positive deltaX means the finger moved left, so scrollBy moves the content toward
			// the next page.
			final int deltaX = (int) (mLastMotionX - x);
			final int deltaY = (int) (mLastMotionY - y);
			Log.d("viewfliper", "xx=" + deltaX + ":" + deltaY);
			mLastMotionX = x;
			if (flipperStyle != state.dynamic) {
				if (Math.abs(deltaY) > 2 && Math.abs(deltaY) < 50) {
					Log.d("viewfliper", "scrollby");
					scrollBy(deltaX, 0); // 随着用户的滑动改变.
				}
			} else {
				if (flipperStyle == state.dynamic) {
					Log.d("viewfliper", "dynamic");
					// In dynamic mode a single move step of more than 30 px, with under 50 px of
					// vertical change, raises the event; the flags stop repeats until the finger
					// lifts.
					if (deltaX > (30) && Math.abs(deltaY) < 50) {
						if (eventNextListener) {
							mControl.onEvent(NEXT_FLIPPER, this, null);
							eventNextListener = false;
						}

					} else if (deltaX < (-30) && Math.abs(deltaY) < 50) {
						if (eventPreListener) {
							mControl.onEvent(PREVIOUS_FLIPPER, this, null);
							eventPreListener = false;
						}
					}
				}

			}

			break;

		case MotionEvent.ACTION_UP:
			/**
			 * snapToDestination()-----根据当前滚动位置跳转. snapToScreen(int)----
			 * 直接跳转到第几个子View. setToScreen(int) ------- 不使用scroll,直接跳到第几个子View.
			 */
			eventNextListener = true;
			eventPreListener = true;

			final VelocityTracker velocityTracker = mVelocityTracker;
			int velocityX = (int) (x - mLastMotionX);
			// Units of 1000 give the velocity in pixels per second; the value set just before is
			// overwritten here.
			velocityTracker.computeCurrentVelocity(1000);
			velocityX = (int) velocityTracker.getXVelocity();
			int travelX = (int) (x - firstX);

			// A page change needs both a speed over 30 px/s and over 70 px of total travel;
			// anything less, or any swipe in dynamic mode (its move raised the event), snaps to the
			// nearest page.
			if (flipperStyle != state.dynamic && velocityX > 30 && mCurScreen > 0 && Math.abs(travelX) > 70) {
				snapToScreen(mCurScreen - 1);
				mControl.onEvent(PREVIOUS_FLIPPER, this, null);
			} else if (flipperStyle != state.dynamic && velocityX < -30 && mCurScreen < getChildCount() - 1
					&& Math.abs(travelX) > 70) {
				snapToScreen(mCurScreen + 1);
				mControl.onEvent(NEXT_FLIPPER, this, null);
			} else {
				snapToDestination();
			}
			// The tracker is recycled at every release and obtained again on the next event.
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}

			mTouchState = 0;
			firstX = -1027;
			break;
		case MotionEvent.ACTION_CANCEL:
			mTouchState = 0;
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * onInterceptTouchEvent, 这个方法就是去拦截 onTouchEvent Touch事件.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		// Once a drag is detected, every following move is taken from the children.
		if ((action == MotionEvent.ACTION_MOVE)
				&& (mTouchState != 0)) {
			return true;
		}

		final float x = ev.getX();
		final float y = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			final int xDiff = (int) Math.abs(mLastMotionX - x); // 与按下位置的水平距离
			if (xDiff > mTouchSlop) { // mTouchSlop:认为是有效滑动的最小移动距离.
				mTouchState = 1; // 进入滑动状态.
			}
			break;

		case MotionEvent.ACTION_DOWN:
			mLastMotionX = x;
			mLastMotionY = y;
			// A touch that lands while a snap animation is still running is intercepted at once,
			// so it can catch the moving page.
			mTouchState = mScroller.isFinished() ? 0 : 1;
			break;

		case MotionEvent.ACTION_UP:
			mTouchState = 0;
			break;
		}

		return mTouchState != 0;
	}

	@Override
	public void addView(View child) {

		super.addView(child);
	}

	public ThirdControl getmControl() {
		return mControl;
	}

	public void setmControl(ThirdControl mControl) {
		this.mControl = mControl;
	}

	@Override
	public void setProperty(String name, String value) {

		if (name.equalsIgnoreCase("viewindex")) {
			try {
				// A value that does not parse as an integer shows the first page; setToScreen
				// clamps out-of-range numbers.
				int index = Integer.parseInt(value);
				setToScreen(index);
			} catch (Exception e) {
				setToScreen(0);
			}

		} else if (name.equalsIgnoreCase("flippertype")) {
			// Values other than stative and dynamic leave the style unchanged but are still passed
			// on below.
			if (value.equalsIgnoreCase("stative")) {
				flipperStyle = state.stative;
			} else if (value.equalsIgnoreCase("dynamic")) {
				flipperStyle = state.dynamic;
			}

			mControl.setProperty(name, value);

		} else {
			mControl.setProperty(name, value);
		}

	}

	@Override
	public void setEvent(String eventName, OnEventListener l) {
		mControl.setEvent(eventName, l);

	}

	@Override
	public void init() {

		mControl.init();
	}

	@Override
	public void setup() {

		mControl.setup();
	}

	@Override
	public String getProperty(String name) {

		return mControl.getProperty(name);
	}

	@Override
	public void setProperty(UMAttributeSet params) {

		mControl.setProperty(params);
	}

	public int getmCurScreen() {
		return mCurScreen;
	}

	public void setImgviewList(List<ImageView> imgviewList) {
		this.imgviewList = imgviewList;
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

}
