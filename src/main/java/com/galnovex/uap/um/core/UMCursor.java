/*
 * Holds only an array path and an index; the array itself is read elsewhere through getPath, and
 * this class never checks the index against the array's length.
 */
package com.galnovex.uap.um.core;

/**
 * The cursor a window makes over an array of its context (UMActivity.createCursor): a row index
 * that scripts move (UMCtx.move*) and expressions read ("#{cursor.name}" is the current row's
 * path). A cursor that syncs the context ("synccontext" true) binds the window again on each move,
 * so what reads the current row shows it.
 */
public class UMCursor implements ICursor {
	private final UMActivity mActivity;
	private final boolean mSyncContext;
	private String mArrayPath;
	private int mIndex = 0;

	public UMCursor(UMActivity activity, String arrayPath, String synccontext) {
		mActivity = activity;
		mArrayPath = arrayPath;
		// Only the text "true", in any case, turns syncing on; null or other text leaves it off.
		mSyncContext = "true".equalsIgnoreCase(synccontext);
	}

	@Override
	public String getArrayPath() {
		return mArrayPath;
	}

	@Override
	public void setArrayPath(String path) {
		mArrayPath = path;
	}

	@Override
	public int getCurrentIndex() {
		return mIndex;
	}

	@Override
	public void setCurrentIndex(int index) {
		mIndex = index;
		// next and prev go through here too, so with syncing each move binds the window again,
		// even a prev that stays at 0.
		if (mSyncContext) {
			mActivity.dataBinding();
		}
	}

	@Override
	public String getPath() {
		return mArrayPath + "[" + mIndex + "]";
	}

	/**
	 * One row on; whether that row exists is the caller's to check.
	 */
	@Override
	public void next() {
		setCurrentIndex(mIndex + 1);
	}

	/**
	 * One row back, not before the first.
	 */
	@Override
	public void prev() {
		setCurrentIndex(mIndex > 0 ? mIndex - 1 : 0);
	}
}
