/*
 * Turns attribute strings into properties and script event handlers on Android views.
 * createControl parses either a single "key=value;key=value" string or a key/value array into a
 * UMAttributeSet. It hands that set to a UMThirdControl with lowercased keys, or to a wrapping
 * ThirdControl. isEventAndProcessTheEvent maps one key/value pair onto a listener class; when the
 * event occurs, that listener calls ActionProcessor.execView or UMActivity.run with the stored
 * method name and UMEventArgs. Focus and change handlers share one listener per view, and all
 * gesture keys share one touch listener, marked by a "detector" property. The file also resolves
 * relative file paths and can create an IBinder by reflection.
 */
package com.galnovex.uap.um.third;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.core.ActionProcessor;
import com.galnovex.uap.um.core.IUMContextAccessor;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.core.impl.ControlObject;

import java.io.File;
import java.lang.reflect.Constructor;

public final class ThirdControl extends ControlObject {
	/**
	 * getFile treats a path that starts with this prefix as absolute and leaves it as it is.
	 */
	public final static String PREFIX = "/";
	public final static String JAVASCRIPT_PREFIX = "javascript:";

	public final static String ON = "on";
	/**
	 * isEventAndProcessTheEvent compares these keys ignoring case, so "onClick" and "ONCLICK"
	 * match ON_CLICK.
	 */
	public final static String ON_CLICK = ON + "click";
	public final static String ON_KEY_PRESS = ON + "KeyPress";
	public final static String ON_LONG_CLICK = ON + "longclick";
	public final static String ON_CHANGE = ON + "change";
	public final static String ON_FOCUS = ON + "focus";
	public final static String ON_FOCUS_CHANGE = "onFocusChange";
	public final static String ON_INTERCEPT_TOUCH = "onInterceptTouch";
	public final static String ON_TOUCH = "onTouch";
	
	public final static String ON_SWIPE_LEFT = ON + "swipeLeft";
	public final static String ON_SWIPE_RIGHT = ON + "swipeRight";
	public final static String ON_SWIPE_UP = ON + "swipeUp";
	public final static String ON_SWIPE_DOWN = ON + "swipeDown";
	public final static String ON_DOUBLE_TAP= ON + "doubleTap";
	
	public static final String EQUALS = "=";

	/**
	 * Stays null until setBinder is called or getBinder builds one with autocreate; once set,
	 * every later getBinder call returns the same instance.
	 */
	private IBinder mBinder = null;

	public ThirdControl(View control) {
		super(control);
	}

	/**
	 * 组装第三方控件。
	 */
	public static View createControl(View control, int id, String... args) {
		// An id of zero or less keeps the view's current id; the overload without an id passes
		// Common.genericId().
		if (id > 0) {
			control.setId(id);
		}
		UMAttributeSet es = getAttributeSet(args);
		// Keys are lowercased and trimmed but values are untouched, so " onClick " arrives as
		// "onclick"; init runs before setProperty.
		if (control instanceof UMThirdControl) {
			UMAttributeSet params = new UMAttributeSet();
			UMThirdControl third = ((UMThirdControl) control);
			for (String key : es.keySet()) {
				String value = es.get(key);
				params.add(key.toLowerCase().trim(), value);
			}
			third.init();
			third.setProperty(params);
		} else {
			// Other views get a throwaway ThirdControl wrapper, and its setProperty receives the
			// keys exactly as parsed.
			ThirdControl helper = new ThirdControl(control);
			helper.setProperty(es);
		}
		return control;
	}

	private static UMAttributeSet getAttributeSet(String... args) {
		UMAttributeSet es;
		// Exactly one argument is parsed as a "k=v;k=v" string; any other count, zero included,
		// goes to UMAttributeSet's array constructor.
		if (args.length == 1) {
			es = convertToUMAttributeSet(args[0]);
		} else {
			es = new UMAttributeSet(args);
		}
		return es;
	}

	public static boolean isEventAndProcessTheEvent(View control, String key, String value) {
		return isEventAndProcessTheEvent(control, key, value, null);
	}
	
	public static boolean isEventAndProcessTheEvent(View control, String key, String value, UMEventArgs args) {
		boolean ret = false;
		// A null or empty value registers nothing and returns false, whatever the key.
		if (!TextUtils.isEmpty(value)) {
			if (key.equalsIgnoreCase(ON_CLICK)) {
				// setOnClickListener replaces any click listener already on the view, so only the
				// last onclick registered is kept.
				control.setOnClickListener(new SimpleClickEvent(value, args));
				ret = true;
			} else if (key.equalsIgnoreCase(ON_KEY_PRESS)) {
				control.setOnKeyListener(new SimleOnKeyListenerEvent(value, args));
				ret = true;
			} else if (key.equalsIgnoreCase(ON_LONG_CLICK)) {
				control.setOnLongClickListener(new SimpleLongClickEvent(value));
				ret = true;
			} else if (isFocusEvent(key)) {
				SimpleFocusChangeEvent ev = getFocusChangeEvent(control);
				ev.addFocusEvent(value, args);
				ret = true;
			} else if (ON_CHANGE.equalsIgnoreCase(key)) {
				// onchange uses the same focus listener because a change is detected when the view
				// loses focus.
				SimpleFocusChangeEvent ev = getFocusChangeEvent(control);
				ev.addChangeEvent(value, args);
				ret = true;
			} else if (key.equalsIgnoreCase(ON_INTERCEPT_TOUCH)) {// ("onInterceptTouch")
				// onInterceptTouch makes the listener return true and consume touches, while
				// onTouch returns false; either replaces any touch listener, including an
				// installed gesture listener.
				control.setOnTouchListener(new SimpleTouchEvent(UMActivity.getIdByView(control), value, true));
				ret = true;
			} else if (key.equalsIgnoreCase(ON_TOUCH)) {
				control.setOnTouchListener(new SimpleTouchEvent(UMActivity.getIdByView(control), value, false));
				ret = true;
			} else if (key.equalsIgnoreCase(ON_SWIPE_LEFT) || key.equalsIgnoreCase(ON_SWIPE_RIGHT) || key.equalsIgnoreCase(ON_SWIPE_UP) 
					|| key.equalsIgnoreCase(ON_SWIPE_DOWN) || key.equalsIgnoreCase(ON_DOUBLE_TAP)) {
				// Gesture keys require the view to be a UMControl. The "detector" property ensures
				// that only the first gesture key installs the listener, and at event time the
				// listener reads each handler from the control's property with the same key.
				UMControl ctl = ((UMControl) control);
				if (TextUtils.isEmpty(ctl.getProperty("detector"))) {
					control.setOnTouchListener(new SimpleGestureTouchEvent(control, value, false));
				}
				ctl.setProperty("detector", "detector");
				ret = true;
			} else {
				// Unlike the checks above, this prefix test is case-sensitive, and the cast
				// requires the view to be a UMThirdControl.
				if ( key.startsWith("on")) {
					((UMThirdControl) control).setEvent(key, new SimpleEvent(value));
					ret = true;
				}
			}
		}
		return ret;
	}
	
	/**
	 * Reuses a SimpleFocusChangeEvent already on the view so that onfocus and onchange end up on
	 * one listener; any other kind of focus listener is replaced.
	 */
	private static SimpleFocusChangeEvent getFocusChangeEvent(View control) {
		SimpleFocusChangeEvent ev = null;
		if(control.getOnFocusChangeListener() instanceof SimpleFocusChangeEvent ){
			ev = (SimpleFocusChangeEvent) control.getOnFocusChangeListener();
		}
		if (ev == null) {
			ev = new SimpleFocusChangeEvent();
			control.setOnFocusChangeListener(ev);
		}
		return ev;
	}

	private static boolean isFocusEvent(String key) {
		return key.equalsIgnoreCase(ON_FOCUS_CHANGE)
				|| ON_FOCUS.equalsIgnoreCase(key);
	}

	/**
	 * Example: "text=hi;onclick=save;" gives text→"hi" and onclick→"save", and the empty segment
	 * after the last ';' is skipped. A value is cut at the first '=', so "a=b=c" gives a→"b=c".
	 */
	private static UMAttributeSet convertToUMAttributeSet(String str) {
		String[] strs = str.split(";");
		String s;
		int pos;
		UMAttributeSet ret = new UMAttributeSet();
		for (int i = 0; i < strs.length; i++) {
			s = strs[i];
			if (!Common.isEmpty(s)) {
				pos = s.indexOf(EQUALS);
				// A segment with no '=' or starting with '=' (empty key) aborts with an Error
				// rather than being skipped.
				if (pos <= 0) {
					throw new Error("格式异常 - " + s + "\n" + str + "\n必须是xxx=xxx;xxx=xxx");
				}
				ret.add(s.substring(0, pos), s.substring(pos + 1));
			}
		}

		return ret;
	}

	public static View createControl(View control, String... args) {
		return createControl(control, Common.genericId(), args);
	}

	@Override
	public void setProperty(String property, String value) {
		super.setProperty(property, value);
	}

	public void setup() {

	}

	public void init() {

	}

	public static File getFile(Context ctx, String path) {
		// Trimming happens first, so " /x" counts as absolute. Example: "data/a.txt" becomes
		// filesDir + "/data/a.txt".
		path = path.trim();
		String basepath = path;
		if (!basepath.startsWith(PREFIX)) {
			basepath = ctx.getFilesDir().getAbsolutePath();
			if (!basepath.endsWith("/")) {
				basepath = basepath + "/";
			}
			basepath = basepath + path;
		}
		File ret = new File(basepath);
		// Creates the parent directories as a side effect; the file itself is not created.
		ret.getParentFile().mkdirs();
		return ret;
	}

	/***************************************************************************
	 * 以下是Binder的支持，本身不含有Binder，未设置时可按需通过反射自动创建一个
	 **************************************************************************/
	public IBinder getBinder(View control, Class<? extends IBinder> c, boolean autocreate) {
		// The class needs a public constructor taking IUMContextAccessor, and the view's context
		// is cast to UMActivity. Any exception is printed and leaves mBinder null, so the call
		// returns null.
		if (mBinder == null && autocreate) {
			try {
				Constructor<? extends IBinder> constructor = c.getConstructor(IUMContextAccessor.class);
				mBinder = constructor.newInstance((UMActivity) control.getContext());
				if (mBinder == null) {
					return null;
				} else {
					// The control is attached only when the binder is created here, not when one
					// is supplied through setBinder.
					mBinder.setControl(control);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mBinder;
	}

	public IBinder getBinder(View control, Class<? extends IBinder> c) {
		// Never creates a binder, so it returns null until one has been set or auto-created.
		return getBinder(control, c, false);
	}

	public void setBinder(IBinder binder) {
		this.mBinder = binder;
	}

	private static class SimpleLongClickEvent implements View.OnLongClickListener {
		private String mMethod = "";

		public SimpleLongClickEvent(String method) {
			mMethod = method;
		}

		@Override
		public boolean onLongClick(View v) {
			ActionProcessor.execView(v, mMethod);
			// Returning true consumes the long press, so no click is delivered after it.
			return true;
		}
	}

	private static class SimpleClickEvent implements View.OnClickListener {
		private String mMethod = "";

		private UMEventArgs args = null;

		public SimpleClickEvent(String method, UMEventArgs args) {
			mMethod = method;
			this.args = args;
		}

		@Override
		public void onClick(View v) {
			// The same args object, possibly null, is passed on every click.
			ActionProcessor.execView(v, mMethod, this.args);
		}
	}
	
	private static class SimleOnKeyListenerEvent implements
			View.OnKeyListener {
		private String mMethod = "";

		private UMEventArgs args = null;

		public SimleOnKeyListenerEvent(String method, UMEventArgs args) {
			mMethod = method;
			this.args = args;
		}
		
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Acts only on key release, so each press fires once; returning false lets the view
			// still handle the key, for example typing into an EditText.
			if(event.getAction() == KeyEvent.ACTION_UP){
				// no arguments were supplied when the event was registered
				if (this.args == null) {
					// The lazily created args is kept and reused, and keyCode is overwritten on
					// each release; registration args likewise receive keyCode in place.
					this.args = UMEventArgs.obtain((UMActivity) v.getContext());
				}
				args.put("keyCode", keyCode);
				ActionProcessor.execView(v, mMethod, this.args);
			}
			return false;
		 }
	}
	
	private static class SimpleEvent implements OnEventListener {
		private String mMethod = "";

		public SimpleEvent(String method) {
			mMethod = method;
		}

		@Override
		public void onEvent(View view, UMEventArgs data) {
			ActionProcessor.execView(view, mMethod, data);
		}

	}
	
	/**
	 * Holds the text captured on focus gain so that focus loss can compare against it.
	 */
	private static class SimpleFocusChangeEvent implements View.OnFocusChangeListener {
		private static final String HAS_FOCUS = "hasFocus";
		private String oldValue = "";
		private String mOnFocusMethod = "";
		private UMEventArgs mOnFocusArgs = null;
		private String mOnChangeMethod = "";
		private UMEventArgs mOnChangeArgs = null;

		public SimpleFocusChangeEvent() {

		}

		public void addFocusEvent(String method, UMEventArgs args) {
			mOnFocusMethod = method;
			mOnFocusArgs = args;
		}

		public void addChangeEvent(String method, UMEventArgs args) {
			mOnChangeMethod = method;
			mOnChangeArgs = args;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (v == null) {
				return;
			}

			if (hasFocus) {
				recordOldValue(v);
				performOnFocus(v);
			} else {
				// Change detection runs only for EditText, even though recordOldValue accepts any
				// TextView.
				if (v instanceof EditText) {
					performOnChange(v);
				}
			}
		}

		private void recordOldValue(View v) {
			if (v instanceof TextView) {
				oldValue = ((TextView) v).getText().toString();
			}
		}

		private void performOnChange(View v) {
			if (!TextUtils.isEmpty(mOnChangeMethod)) {
				String newvalue = ((TextView) v).getText().toString();
				// Example: focus gained with "ab" and lost with "abc" runs the handler with
				// oldvalue "ab" and newvalue "abc"; leaving the text unchanged runs nothing.
				if (!oldValue.equals(newvalue)) {
					UMActivity ctx = (UMActivity) v.getContext();
					UMEventArgs args = UMEventArgs.obtain(ctx);
					args.put(this.mOnChangeArgs);
					args.put("oldvalue", oldValue);
					args.put("newvalue", newvalue);
					ctx.run(mOnChangeMethod, args, v);
				}
			}
		}

		private void performOnFocus(View v) {
			if (!TextUtils.isEmpty(mOnFocusMethod)) {
				UMActivity ctx = (UMActivity) v.getContext();
				UMEventArgs args = UMEventArgs.obtain(ctx);
				args.put(this.mOnFocusArgs);
				// hasFocus is always true here because this runs only on focus gain.
				args.put(HAS_FOCUS, true);
				ctx.run(mOnFocusMethod, args, v);
			}
		}
	}
	
	private static class SimpleTouchEvent implements View.OnTouchListener {
		private static final String TAG = "SimpleTouchEvent";
		private static final String WHAT = "what";
		private static final String X = "x";
		private static final String Y = "y";
		private String mJsMethod = "";
		private String mSender = "";
		/**
		 * Returned from onTouch after the script runs; true consumes the touch stream so the
		 * view's own handling does not run.
		 */
		private boolean mResult = true;

		public SimpleTouchEvent(String sender, String jsmethod, boolean result) {
			mSender = sender;
			mJsMethod = jsmethod;
			mResult = result;
		}

		public SimpleTouchEvent(String sender, String jsmethod) {
			this(sender, jsmethod, true);
		}

		@Override
		public boolean onTouch(View view, MotionEvent motionevent) {
			// With no method the listener returns false and the view handles the touch normally.
			if (TextUtils.isEmpty(mJsMethod)) {
				return false;
			} else {
				Log.d(TAG, "onTouch - (" + mResult + ")" + mSender + ":"
						+ view.getClass().getName());
				UMActivity ctx = (UMActivity) view.getContext();
				UMEventArgs args = UMEventArgs.obtain(ctx);
				// "what" is the raw MotionEvent action code, and x/y are relative to the view.
				args.put(WHAT, motionevent.getAction());
				args.put(X, motionevent.getX());
				args.put(Y, motionevent.getY());
				ctx.run(this.mJsMethod, args, view);
				return mResult;
			}
		}

	}
	
	@SuppressLint("ClickableViewAccessibility")
	private static class SimpleGestureTouchEvent implements View.OnTouchListener {
		private static final String TAG = "SimpleGestureTouchEvent";
		private boolean mResult = true; 
		private View view;
		/**
		 * The listener reads the outer view field, which onTouch updates before each event is
		 * passed on.
		 */
		private GestureDetector detector = new GestureDetector(null, new GestureDetector.SimpleOnGestureListener() {
			private boolean isMove;

			private float startY;

			private float endY;

			private float endX;

			private float startX;
			
			UMControl ctl;
			
			private boolean islong;
			
			@Override
			public void onLongPress(MotionEvent e) {
				UMActivity ctx = (UMActivity) view.getContext();
				final UMEventArgs args = UMEventArgs.obtain(ctx);
				ctl=(UMControl)view;
				// A long press runs the script named in the control's onlongclick property, if
				// there is one.
				if (!TextUtils.isEmpty(ctl.getProperty(ON_LONG_CLICK))) {
					ctx.run(ctl.getProperty(ON_LONG_CLICK),args,view);
				}
				
				Log.v("GestureDetector", "onLongPress");
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2,
					float distanceX, float distanceY) {
				Log.v("GestureDetector", "onScroll");
				return super.onScroll(e1, e2, distanceX, distanceY);
			}
			
			@Override
			public void onShowPress(MotionEvent e) {
				super.onShowPress(e);
				Log.v("GestureDetector", "onShowPress");
			}

			@Override
			public boolean onDown(MotionEvent e) {
				Log.v("GestureDetector", "onDown");
				return super.onDown(e);
				
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return super.onSingleTapUp(e);
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				UMActivity ctx = (UMActivity) view.getContext();
				final UMEventArgs args = UMEventArgs.obtain(ctx);
				ctl=(UMControl)view;
				if (!TextUtils.isEmpty(ctl.getProperty(ON_DOUBLE_TAP))) {
					
					// Double-tap runs the ondoubletap property's script and always reports the
					// event as handled.
					ctx.run(ctl.getProperty(ON_DOUBLE_TAP),args,view);
				}
				Log.v("GestureDetector", "onDoubleTap");
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				UMActivity ctx = (UMActivity) view.getContext();
				final UMEventArgs args = UMEventArgs.obtain(ctx);
				ctl=(UMControl)view;
				// GestureDetector calls this only after the double-tap timeout passes without a
				// second tap, so onclick here does not also fire on a double tap.
				if (!TextUtils.isEmpty(ctl.getProperty(ON_CLICK))) {
					ctx.run(ctl.getProperty(ON_CLICK),args,view);
				}
				Log.v("GestureDetector", "onSingleTapUp");
				return super.onSingleTapConfirmed(e);
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {
				isMove = false;
				// Raw screen coordinates are used, so any movement of the view during the fling
				// does not change the distances.
				startX = e1.getRawX();
				endX = e2.getRawX();
				startY = e1.getRawY();
				endY = e2.getRawY();
				ctl=(UMControl)view;
				return setFling();
			}
			
			// a swipe handler fires only when the fling runs mainly along its own axis
			public boolean setFling(){
				// Example: a fling from (300,200) to (150,230) gives dx 150 > 100 and dy 30 ≤ 150,
				// so swipeLeft runs. If the left distance passes but vertical movement dominates,
				// no other direction is tried and false is returned. When none of the four
				// conditions holds, handled is set to true.
				boolean handled=false;
				if ((startX - endX)>100 && ctl.getProperty(ON_SWIPE_LEFT)!=null) {
					if (!(Math.abs(startY - endY) > Math.abs(startX - endX))) {
						UMActivity ctx = (UMActivity) view.getContext();
						UMEventArgs args = UMEventArgs.obtain(ctx);
						ctx.run(ctl.getProperty(ON_SWIPE_LEFT), args, view);
						isMove = true;
						handled = true;
					}
				}else {
					Log.v("GestureDetector", "onFling");
					if ((endX-startX)>100 && ctl.getProperty(ON_SWIPE_RIGHT)!=null) {
						if (!(Math.abs(startY - endY) > Math.abs(startX - endX))) {
							UMActivity ctx = (UMActivity) view.getContext();
							UMEventArgs args = UMEventArgs.obtain(ctx);
							isMove = true;
							ctx.run(ctl.getProperty(ON_SWIPE_RIGHT), args, view);
							handled = true;
						}
					}else if ((startY - endY)>100  && ctl.getProperty(ON_SWIPE_UP)!=null) {
						if (!(Math.abs(startY - endY) < Math.abs(startX - endX))) {
							UMActivity ctx = (UMActivity) view.getContext();
							UMEventArgs args = UMEventArgs.obtain(ctx);
							ctx.run(ctl.getProperty(ON_SWIPE_UP), args, view);
							isMove = true;
							handled = true;
						}
					}else if((endY-startY)>100 && !TextUtils.isEmpty(ctl.getProperty(ON_SWIPE_DOWN))) {
						if (!(Math.abs(startY - endY) < Math.abs(startX - endX))) {
							UMActivity ctx = (UMActivity) view.getContext();
							UMEventArgs args = UMEventArgs.obtain(ctx);
							ctx.run(ctl.getProperty(ON_SWIPE_DOWN), args, view);
							isMove = true;
							handled = true;
						}
					}else{
						handled = true;
					}
				}
				return handled;
			}
			
		});
		/**
		 * The jsmethod argument is not kept; handler names come from the view's properties.
		 */
		public SimpleGestureTouchEvent(View view, String jsmethod, boolean result) {
			this.view = view;
			mResult = result;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			this.view = v;
			detector.onTouchEvent(event);
			// Always consuming the touch means the view's own click and long-click listeners never
			// fire; taps reach scripts only through the detector callbacks.
			return true;
		}
	}
}
