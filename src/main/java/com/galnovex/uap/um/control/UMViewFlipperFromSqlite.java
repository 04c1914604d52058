/*
 * Pages through rows of u8Table in u8DataBase.db, one row per page, using two cursors over the
 * same query: the first row supplies the labels and the row at currentNumber supplies the values.
 * Flings detected by UMViewFlipperGestureListener call flingToNext or flingToPrevious. These get a
 * freshly built page from the listener (this object), insert it at index 0, keep at most two
 * children and animate the change. currentNumber cycles through rows 1 to cursorCount-1. The
 * attribute-set constructor does none of this setup.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.galnovex.uap.um.control.viewflipper.UMViewFlipperGestureListener;
import com.galnovex.uap.um.util.UMDataBase;

public class UMViewFlipperFromSqlite extends ViewFlipper implements UMViewFlipperGestureListener.OnFlingListener,
		UMViewFlipperGestureListener.OnViewFlipperListener {

	private UMViewFlipperGestureListener.OnViewFlipperListener mOnViewFlipperListener = null;
	
	private GestureDetector mGestureDetector = null;
	
	private Context mContext;
	
	private int currentNumber;
	
	private TextView columnView;
	
	private UMDataBase umDB;
	
	private Cursor cursorHeadline;
	
	private Cursor cursorPage;
	
	String sql = "select * from u8Table;";
	
	private int cursorCount;
	
	public UMViewFlipperFromSqlite(Context context) {
		super(context);
		mContext = context;
		// Row 0 provides the labels, so paging starts at row 1.
		currentNumber = 1;
		columnView = new TextView(mContext);
		umDB = new UMDataBase(mContext);
		umDB.openDB("u8DataBase.db");
		cursorHeadline = UMDataBase.querySql(sql);
		cursorPage = UMDataBase.querySql(sql);
		cursorCount = UMDataBase.queryCount(sql);
		setOnViewFlipperListener(this);
		addView(createView(mContext, currentNumber));
	}
	
	public UMViewFlipperFromSqlite(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void addFlipperView(UMViewFlipperGestureListener.OnViewFlipperListener vl) {
		
	}
	
	public void setOnViewFlipperListener(UMViewFlipperGestureListener.OnViewFlipperListener listener) {
		this.mOnViewFlipperListener = listener;
		UMViewFlipperGestureListener myGestureListener = new UMViewFlipperGestureListener();
		myGestureListener.setOnFlingListener(this);
		mGestureDetector = new GestureDetector(myGestureListener);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The detector's result decides whether the frame takes the gesture from its children.
		return mGestureDetector != null ? mGestureDetector.onTouchEvent(ev) : super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public void flingToNext() {
		if (mOnViewFlipperListener != null) {
			int childCnt = getChildCount();
			// Drops the older of two pages before inserting the new one at index 0, so no more
			// than two pages are ever attached.
			if (childCnt == 2) {
				removeViewAt(1);
			}
			addView(mOnViewFlipperListener.getNextView(mContext), 0);
			// With no children yet, the page is added without animating.
			if (childCnt != 0) {
				setInAnimation(getContext(), R.anim.slide_in_right);
				setOutAnimation(getContext(), R.anim.slide_out_left);
				showNext();
			}
		}
	}
	
	@Override
	public void flingToPrevious() {
		if (mOnViewFlipperListener != null) {
			int childCnt = getChildCount();
			if (childCnt == 2) {
				removeViewAt(1);
			}
			addView(mOnViewFlipperListener.getPreviousView(mContext), 0);
			if (childCnt != 0) {
				setInAnimation(getContext(), R.anim.slide_in_left);
				setOutAnimation(getContext(), R.anim.slide_out_right);
				showPrevious();
			}
		}
	}
	
	@Override
	public View getNextView(Context context) {
		// Wraps forward. Example: with cursorCount 5, row 4 goes to row 1.
		currentNumber = (currentNumber == cursorCount - 1) ? 1 : currentNumber + 1;
		return createView(context, currentNumber);
	}
	
	@Override
	public View getPreviousView(Context context) {
		// Wraps back. Example: with cursorCount 5, row 1 goes to row 4.
		currentNumber = (currentNumber == 1) ? cursorCount - 1 : currentNumber - 1;
		return createView(context, currentNumber);
	}
	
	@Override
	public View createView(Context context, int currentNumber) {
		ScrollView resultView = new ScrollView(getContext());
		LinearLayout ll = new LinearLayout(context);
		ll.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		ll.setOrientation(LinearLayout.VERTICAL);
		resultView.addView(ll);
		cursorHeadline.moveToFirst();
		cursorPage.moveToPosition(currentNumber);
		// Each pass fills and attaches the TextView held in columnView, then replaces it with a
		// new one, so the field always holds an unattached view for the next column.
		for (int i = 0; i < cursorHeadline.getColumnCount(); i++) {
			columnView.setText(cursorHeadline.getString(i) + "  " + cursorPage.getString(i));
			ll.addView(columnView);
			columnView.setTextSize(25);
			columnView = new TextView(context);
		}
		return resultView;
	}
	
}
