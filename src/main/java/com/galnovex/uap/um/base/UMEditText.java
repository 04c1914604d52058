/*
 * Extends EditText to act as a framework control, passing most properties, events and data binding
 * to a ThirdControl. init must be called to attach textWatcher. textWatcher records old and new
 * text, hands the text to the binder and, through its base class, fires "oninput". setText clears
 * the watch flag during the change, so text set by code is still collected but raises no
 * "oninput". On focus changes the control shifts the window by the KeyBoardOffset size, when that
 * property is set, and fires "onblur" when focus is lost.
 */
package com.galnovex.uap.um.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMTextBinder;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.core.UMWindow;
import com.galnovex.uap.um.third.ThirdControl;

public class UMEditText extends EditText implements UMControl, IBindingAble {
	/**
	 * Parsed once and applied by init, and again when setEditTextReadOnly turns read-only off.
	 */
	static protected final int defaultColor = android.graphics.Color.parseColor("#3c3c3c");

	private UMEventArgs args;
	/**
	 * Written by textWatcher on each change, before and during the edit.
	 */
	public String oldValue = "";
	public String newValue = "";
	/**
	 * UMEditTextWatcher reads this flag, and dispatches "oninput" only while it is true.
	 */
	private boolean isOpenWatch = true;

	public boolean isOpenWatch() {
		return isOpenWatch;
	}

	public void setOpenWatch(boolean isOpenWatch) {
		this.isOpenWatch = isOpenWatch;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// Watcher callbacks run inside super.setText, so the flag must be off before that call and
		// back on after it.
		setOpenWatch(false);
		super.setText(text, type);
		setOpenWatch(true);
	}

	private void collectData(String value) {
		IBinder binder = getBinder();
		// Only a binder marked auto-collect receives the text here.
		if (binder != null && binder.isAutoCollect())
			binder.dataCollect(value);
	}

	public static void setEditTextReadOnly(TextView view, boolean isReadOnly) {
		// Any TextView turns gray when read-only, but the cursor and focus flags change only for
		// an EditText.
		if (isReadOnly) {
			view.setTextColor(view.getContext().getResources().getColor(android.R.color.darker_gray));
			if (view instanceof EditText) {
				view.setCursorVisible(false);
				view.setFocusable(false);
				view.setFocusableInTouchMode(false);
			}
		} else {
			view.setTextColor(defaultColor);
			if (view instanceof EditText) {
				view.setCursorVisible(true);
				view.setFocusable(true);
				view.setFocusableInTouchMode(true);
			}
		}
	}

	public void setMaxLength(int maxLength) {
		// Replaces every existing input filter with this single length filter.
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (focused) {
			// The offset moves the window only if a KeyBoardOffset property was set, which makes
			// isOffset true.
			isfocusable = true;
			if (isOffset) {
				// 获得焦点时，移动窗口
				setWindowKeyBoardOffset(mOffset);
			}
		} else {
			isfocusable = false;
			if (isOffset) {
				// Losing focus puts the offset back to 0 and then fires "onblur" with null
				// arguments.
				setWindowKeyBoardOffset(0);
			}
			mControl.onEvent(ONBLUR, this, null);
		}
	}

	public boolean focusable() {
		return isfocusable;
	}

	private void setWindowKeyBoardOffset(int value) {
		// Assumes the Context is a UMActivity, and the cast throws otherwise.
		UMActivity parent = (UMActivity) getContext();
		if (parent != null) {
			UMWindow window = parent.getWindowPage();
			// The listener is created and registered once, on the first offset change that finds a
			// window.
			if (mListener == null && window != null) {
				mListener = new UMWindow.onKybdsChangeListener() {
					public void onKeyBoardStateChange(int state) {
						// 添加键盘状态变量的时候，再提出来使用。;
					}
				};
				window.setOnKybdsChangeListener(mListener);
			}
			if (window != null) {
				// 反向
				window.setKeyBoardOffset(value * -1);
			}
		}
	}

	private UMWindow.onKybdsChangeListener mListener;
	private boolean isfocusable;

	public UMEditText(Context context) {
		super(context);
	}

	public UMEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UMEditText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void init() {
		// Each call adds textWatcher again, so calling init twice attaches it twice.
		mControl.init();
		addTextChangedListener(this.textWatcher);
		setTextColor(defaultColor);
		setBackground(null); // 消除editText的下滑线
	}

	public void setup() {
		mControl.setup();
	}

	public void setEvent(String eventName, OnEventListener l) {
		mControl.setEvent(eventName, l);
	}

	public void setProperty(String name, String value) {
		// Matched case-sensitively, unlike the other names here.
		if (name.equals("min-height")) {
			this.setMinHeight(UMAttributeHelper.getSize(value));
		} else if (name.equalsIgnoreCase("placeholder")) {
			this.setHint(value);
		} else if (name.equalsIgnoreCase("KeyBoardOffset")) {
			try {
				// 当只有设置的时候，才将此值加载到实例;
				isOffset = true;
				mOffset = UMAttributeHelper.getSize(value);
			} catch (Exception e) {
				mOffset = 0;
			}
		} else if (name.equalsIgnoreCase("attr")) {
			// Parsed as the horizontal text scale, and a non-numeric value throws
			// NumberFormatException, which is not caught here.
			setTextScaleX(Float.parseFloat(value));
		}else if (name.equalsIgnoreCase("autofocus")) {
			// Only the exact value "autofocus" requests focus, and any other value is ignored.
			if("autofocus".equals(value)){
				setFocusable(true);
				setFocusableInTouchMode(true);
				requestFocus();
			}
		} else {
			mControl.setProperty(name, value);
		}
	}

	public void setProperty(UMAttributeSet params) {
		mControl.setProperty(params);
		// Handles at most one attribute per call, in the order padding, padding-left, padding-top,
		// padding-right, padding-bottom, autofocus, and pop removes it from the control's set. If
		// both padding-left and padding-top are present, this call applies only padding-left.
		if (mControl.getAttributes().containsKey("padding")) {
			String value = new String(mControl.getAttributes().pop("padding"));
			this.setPadding(
					UMAttributeHelper.getSize(value),
					UMAttributeHelper.getSize(value),
					UMAttributeHelper.getSize(value),
					UMAttributeHelper.getSize(value));
		} else if (mControl.getAttributes().containsKey("padding-left")) {
			String value = new String(mControl.getAttributes().pop("padding-left"));
			this.setPadding(
					UMAttributeHelper.getSize(value),
					this.getPaddingTop(), this.getPaddingRight(),
					this.getPaddingBottom());
		} else if (mControl.getAttributes().containsKey("padding-top")) {
			String value = new String(mControl.getAttributes().pop("padding-top"));
			this.setPadding(this.getPaddingLeft(),
					UMAttributeHelper.getSize(value),
					this.getPaddingRight(), this.getPaddingBottom());
		} else if (mControl.getAttributes().containsKey("padding-right")) {
			String value = new String(mControl.getAttributes().pop("padding-right"));
			this.setPadding(this.getPaddingLeft(),
					this.getPaddingTop(),
					UMAttributeHelper.getSize(value),
					this.getPaddingBottom());
		} else if (mControl.getAttributes().containsKey("padding-bottom")) {
			String value = new String(mControl.getAttributes().pop("padding-bottom"));
			this.setPadding(this.getPaddingLeft(),
					this.getPaddingTop(), this.getPaddingRight(),
					UMAttributeHelper.getSize(value));
		} else if (mControl.getAttributes().containsKey("autofocus")) {
			String value = new String(mControl.getAttributes().pop("autofocus"));
			setProperty("autofocus", value);
		} else {
			mControl.setProperty(params);
		}
	}

	@Override
	public String getProperty(String name) {
		// "value", "content" and "text" are aliases for the current text, which comes back as ""
		// when empty.
		if (name.equalsIgnoreCase("value") || name.equalsIgnoreCase("content") || name.equalsIgnoreCase("text")) {
			if (!TextUtils.isEmpty(getText().toString())) {
				return getText().toString();
			} else {
				return "";
			}
		} else if (name.equalsIgnoreCase("padding-left")) {
			return "" + this.getPaddingLeft();
		} else if (name.equalsIgnoreCase("padding-right")) {
			return "" + this.getPaddingRight();
		} else if (name.equalsIgnoreCase("padding-top")) {
			return "" + this.getPaddingTop();
		} else if (name.equalsIgnoreCase("padding-bottom")) {
			return "" + this.getPaddingBottom();
		} else if (name.equalsIgnoreCase("cursorPosition")) {
			// Selection start, which Android reports as -1 when there is no selection.
			return "" + getSelectionStart();
		}
		return mControl.getProperty(name);
	}

	public void setTextSize(float v) {
		// This override reads sizes as dip rather than the default sp.
		super.setTextSize(TypedValue.COMPLEX_UNIT_DIP, v);
	}

	public IBinder getBinder(boolean isCreate) {
		return mControl.getBinder(this, UMTextBinder.class, isCreate);
	}

	public IBinder getBinder() {
		return mControl
				.getBinder(this, UMTextBinder.class);
	}

	public void setBinder(IBinder binder) {
		mControl.setBinder(binder);
	}

	public String getAllProperty() {
		// The current text is written into the control's "value" first, so the serialized form
		// reflects what is on screen.
		mControl.setProperty("value", getText().toString());
		return mControl.toString();
	}

	protected Object element;
	protected String height;
	protected String width;
	protected boolean visible;
	protected boolean enabled;
	protected boolean display;

	/**
	 * Each override calls super first, so UMEditTextWatcher still tracks its own values and runs
	 * its binder collection and "oninput" dispatch.
	 */
	public TextWatcher textWatcher = new UMEditTextWatcher(this) {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			super.beforeTextChanged(s, start, count, after);
			UMEditText.this.oldValue = s.toString();
			Log.d("EditTextWatcher", "beforeTextChanged - " + s);
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			super.onTextChanged(s, start, before, count);
			// New arguments are built on every change, but they are only logged here, not
			// dispatched.
			UMEditText.this.args = UMEventArgs.obtain((UMActivity) UMEditText.this.getContext());
			UMEditText.this.args.put("oldvalue", UMEditText.this.oldValue);
			UMEditText.this.newValue = s.toString();
			UMEditText.this.args.put("newvalue", UMEditText.this.newValue);
			Log.d("EditTextWatcher", "onTextChanged - " + UMEditText.this.args.toJSONObject().toString());
		}

		@Override
		public void afterTextChanged(Editable s) {
			super.afterTextChanged(s);
			// Runs after super.afterTextChanged, which has already passed the text to the binder.
			collectData(s.toString());
		}
	};

	public static final String ONWATCHER = "oninput";
	private static final String ONBLUR = "onblur";
	/**
	 * Size parsed by UMAttributeHelper.getSize from the KeyBoardOffset property.
	 */
	protected int mOffset = 0; // 相对屏幕最下方的高度

	private int insetIndex = 0;

	public void insertContent(int i, String string) {

		// An index of 0 means "at the cursor", so with the cursor at 5, insertContent(0, "x")
		// inserts at 5, and position 0 cannot be chosen.
		if (i == 0) {
			insetIndex = getSelectionStart();
		} else {
			insetIndex = i;
		}
		Editable  editable = getText();
		editable.insert(insetIndex, string);
	}

	private static final String TAG = "UMEditText";
	protected String type;
	protected int id;
	/**
	 * Built with this control at construction, and public so that UMEditTextWatcher can dispatch
	 * events through it.
	 */
	public ThirdControl mControl = new ThirdControl(this);
	private IBinder mBinder = null;
	private boolean isOffset = false;
}
