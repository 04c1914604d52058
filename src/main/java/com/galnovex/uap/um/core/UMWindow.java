/*
 * Root layout of a window page. It routes the page's properties and infers soft-keyboard
 * visibility from its own layout height. setProperty sends window event names to the activity,
 * controller and namespace to its setters, and plugin values to a map that onLoad later writes
 * into the activity's UM context; everything else goes to a ThirdControl. onLayout remembers the
 * tallest bottom edge seen, so a shorter layout means the keyboard is shown and a return to that
 * height means it is hidden. On each change it notifies the listener and shifts the window by a
 * top margin applied through a posted runnable.
 */
package com.galnovex.uap.um.core;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

import java.util.HashMap;

import org.json.JSONException;

public class UMWindow extends RelativeLayout implements UMControl {
	private boolean mHasInit;
	/**
	 * Largest bottom coordinate seen by onLayout, used as the keyboard-hidden height.
	 */
	private int mHeight;
	private boolean mHasKeybord;
	private HashMap<String, String> plugin = new HashMap<String, String>();
	/**
	 * Map key for the "plugin" attribute. A "plugin-CONTEXT" attribute produces the same key and
	 * is handled the same way by onLoad.
	 */
	public static final Object CONTEXT = "CONTEXT";
	private UMActivity activity = null;
	protected ThirdControl mControl = null;
	private LinearLayout.LayoutParams mLayoutParams;
	/**
	 * True while a keyboard is inferred to be shown, so setKeyBoardOffset knows whether to move
	 * the window now.
	 */
	private boolean mKeyBoard = false;
	/**
	 * Top margin, in pixels, applied while the keyboard is shown; 0 means the window is not moved.
	 */
	private int mOffset = 0;
	private onKybdsChangeListener mListener;
	/**
	 * Negative state codes passed, widened to int, to onKeyBoardStateChange.
	 */
	public static final byte KEYBOARD_STATE_INIT = -1;
	public static final byte KEYBOARD_STATE_HIDE = -2;
	public static final byte KEYBOARD_STATE_SHOW = -3;
	private static final String TAG = "UMWindow";

	public interface onKybdsChangeListener {
		public void onKeyBoardStateChange(int state);
	}

	/**
	 * The context must be a UMActivity or an Error is thrown. The initial layout size is the full
	 * screen in pixels at construction time.
	 */
	public UMWindow(Context ctx) {
		super(ctx);
		if (null == ctx) {
			throw new Error("UMWindow的构造参数ctx不能为空");
		}
		else if (! (ctx instanceof UMActivity)) {
			throw new Error("UMWindow的构造参数ctx必须是UMActivity对象");
		}
		else {
			activity = (UMActivity) ctx;
		}
		// 获取屏幕大小
		DisplayMetrics DM = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(DM);

		this.mControl = new ThirdControl(this);
		this.mLayoutParams = new LinearLayout.LayoutParams(DM.widthPixels,
				DM.heightPixels);
		this.setLayoutParams(mLayoutParams);
	}

	/**
	 * Window event names are handed to the activity and end processing. Width and height are
	 * always forced to "fill" before reaching the ThirdControl.
	 */
	public void setProperty(String name, String value) {

		// 设置window事件
		if (name.equalsIgnoreCase("onsensorchanged")) {
			UMActivity ctx = (UMActivity) getContext();
			ctx.setEvent(name, value);
			return;
		} else if (name.equalsIgnoreCase("onbackpressed")) {
			UMActivity ctx = (UMActivity) getContext();
			ctx.setEvent(name, value);
			return;
		} else if (name.equalsIgnoreCase("onkeydown")) {
			UMActivity ctx = (UMActivity) getContext();
			ctx.setEvent(name, value);
			return;
		} else if (name.equalsIgnoreCase("onrestart")) {
			UMActivity ctx = (UMActivity) getContext();
			ctx.setEvent(name, value);
			return;
		}

		// window控件默认宽高均为填充满
		if (name.equalsIgnoreCase("width")) {
			value = "fill";
		}
		if (name.equalsIgnoreCase("height")) {
			value = "fill";
		}

		if (name.equalsIgnoreCase("onkeydown")) {
			UMActivity ctx = (UMActivity) getContext();
			ctx.setEvent(name, value);
			return;
		}
		// 设置插件
		if (name.equalsIgnoreCase("plugin")) {

			plugin.put((String) CONTEXT, value);
			return;
		}

		// The prefix is stripped, so "plugin-user" is stored under "user". There is no return
		// here, so the property also reaches mControl.
		if (name.toLowerCase().startsWith("plugin-")) {
			// 前缀，取后半部分
			plugin.put(name.substring("plugin-".length()), value);
		}

		if (name.equalsIgnoreCase("controller")) {
			UMActivity ctx = this.getActivity();
			ctx.setControllerName(value);
			return;
		}
		if (name.equalsIgnoreCase("namespace")) {
			UMActivity ctx = this.getActivity();
			ctx.setNameSpace(value);
			return;
		}
		mControl.setProperty(name, value);
	}

	@Override
	public void setProperty(UMAttributeSet params) {
		mControl.setProperty(params);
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

	public UMActivity getActivity() {
		return activity;
	}

	@Override
	public String getProperty(String name) {
		// Always returns null; properties are not read back through this window.
		return null;
	}

	/**
	 * 加载插件
	 * <BR>
	 */
	public void onLoad() {
		for (String key : plugin.keySet()) {
			String value = plugin.get(key);

			// The CONTEXT entry replaces the activity's UM context, and a JSONException is only
			// printed. Other entries become values in whichever context is current.
			if (key.equals(CONTEXT)) {
                try {
                    this.getActivity().setUMContext(value);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
				continue;
			}


			this.getActivity().getUMContext().setValue(key, value);
		}
	}

	public void setOnKybdsChangeListener(onKybdsChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void addView(View child) {
		// Every child is re-parented with RelativeLayout params set to fill this window.
		super.addView(child,
				UMAttributeHelper.convertToRelativeLayoutParamsAndSetToFill(child
                        .getLayoutParams()));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (!mHasInit) {
			mHasInit = true;
			mHeight = b;
			if (mListener != null) {
				mListener.onKeyBoardStateChange(KEYBOARD_STATE_INIT);
			}
		} else {
			// Keeps the maximum, so a later, taller layout becomes the new keyboard-hidden height.
			mHeight = mHeight < b ? b : mHeight;
			if (mListener != null) {
				moveTo(mOffset);
			}
		}
		if (mHasInit && mHeight > b) {
			mHasKeybord = true;
			if (mListener != null) {
				mListener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);
			}
			Log.w(TAG, "show keyboard.......");
			mKeyBoard = true;
			// With no offset configured there is nothing to move, and the hide check below cannot
			// match because b is below mHeight.
			if (mOffset == 0)
				return;
			moveTo(mOffset);
		}

		if (mHasInit && mHasKeybord && mHeight == b) {
			mHasKeybord = false;
			if (mListener != null) {
				mListener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
			}
			mKeyBoard = false;
			moveTo(0);
		}
	}

	/**
	 * Posting with a 1 ms delay changes the margin after the current layout pass. It relies on the
	 * layout params being MarginLayoutParams, as the constructor's LinearLayout.LayoutParams are.
	 */
	private void moveTo(final int oset) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) getLayoutParams();
				margin.topMargin = oset;
				UMWindow.this.setLayoutParams(margin);
			}
		}, 1);
	}

	public String getAllProperty() {
		return mControl.toString();
	}

	public void setKeyBoardOffset(int offset) {
		// The stored offset is used at the next keyboard show; it is applied now only if a
		// keyboard is already shown.
		mOffset = offset;
		if (mKeyBoard) {
			moveTo(offset);
		}
	}
}
