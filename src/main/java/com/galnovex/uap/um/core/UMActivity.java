/*
 * Subclasses build the window in onInit and register control names in idmap, which getControl,
 * getViewId and action lookup depend on. Every handler named by an event, a binder or a script
 * enters through run. run moves to the main thread, then either calls an actionX method by
 * reflection or hands a function call to the lazily made Container. The window context is a JSON
 * object that the binders read and write: setUMContext replaces and binds it, bindingAll then
 * fires a one-shot callback, and a binder's write re-binds the other property binders through
 * onDataChanged.
 */
package com.galnovex.uap.um.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBinderGroup;
import com.galnovex.uap.um.binder.PropertyBinder;
import com.galnovex.uap.um.binder.SimpleBinderGroup;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.royalblue.RoyalBlueRunner;
import com.galnovex.uap.um.royalblue.exception.RoyalBlueException;
import com.galnovex.uap.um.royalblue.order.ACTOrder;
import com.galnovex.uap.um.royalblue.order.EventObject;
import com.galnovex.uap.um.third.ThirdControl;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * The base of every window: it names its controls, holds the window context (a JSON object the
 * controls bind to), runs the actions and script functions that controls and events name, and
 * owns the script container.
 */
public abstract class UMActivity extends Activity implements IUMContextAccessor, IBinderGroup, IPageFinish, SycnProcessFinesh {

	/** 1 while a native-web sub-app page runs. */
	public static int MODEL = 0;

	/**
	 * Stripped in run to leave the action name; for example, "action:save" becomes "save".
	 */
	private static final String ACTION_PREFIX = "action:";

	/** Control names and their ids. */
	protected HashMap<String, Integer> idmap = new HashMap<String, Integer>();

	protected UMWindow currentPage = null;

	/**
	 * Made on the first getContainer call and destroyed in onDestroy only if it was made.
	 */
	private Container mContainer = null;
	/**
	 * Starts as an empty object, so getValue works before any setUMContext.
	 */
	private XJSON mContext = new XJSON();
	/**
	 * Every IBinderGroup call on the window is passed to this group; setBinderGroup swaps it.
	 */
	private IBinderGroup mBinderGroup = new SimpleBinderGroup();
	private HashMap<String, ICursor> mCursors = new HashMap<String, ICursor>();
	/**
	 * Shared by setExtraTag and setProperty, so getExtraTagString and getProperty read the same
	 * entries.
	 */
	private HashMap<String, Object> mExtraTags = new HashMap<String, Object>();
	/**
	 * Keys are lower-cased by setEvent, so look-ups use lower-case names such as "onrestart".
	 */
	private HashMap<String, String> mEvents = new HashMap<String, String>();
	private OnUMActivityResultListener mResultListener = null;
	private ProgressDialog mSpinner = null;
	private String mControllerName = null;
	private String mNameSpace = null;
	private boolean mWeb = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// a window is no native-web page unless it says so (NWWindowActivity sets MODEL to 1)
		MODEL = 0;
		UMAttributeHelper.setDefault(this);
	}

	public abstract void onInit(Bundle savedInstanceState);

	/**
	 * Runs when the window's script page has loaded.
	 */
	public void onAfterInit() {
	}

	public void onError(String url) {
		// The default answer to a load error is a dialog naming the failing URL; a window may
		// override it.
		showMessage("error", "页面加载失败 - " + url);
	}

	public void onReturn(String functionName, Object args) {
	}

	public String getNameSpace() {
		return mNameSpace;
	}

	public void setNameSpace(String value) {
		mNameSpace = value;
	}

	public String getControllerName() {
		return mControllerName;
	}

	public void setControllerName(String value) {
		mControllerName = value;
	}

	public String getContextName() {
		return "";
	}

	public static boolean isNativeWeb() {
		// Reads the static MODEL, so the answer follows the last window to set it, not this
		// instance.
		return MODEL == 1;
	}

	public boolean isWeb() {
		return mWeb;
	}

	public void setWeb(boolean value) {
		mWeb = value;
	}

	public String getWebStartPage() {
		return "index.html";
	}

	/**
	 * The script container, made on first use; making it starts loading the window's page.
	 */
	public Container getContainer() {
		if (mContainer == null) {
			mContainer = new Container(this);
		}
		return mContainer;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reset on every resume as well, so returning to this window from a native-web page clears
		// the flag.
		MODEL = 0;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mContainer != null) {
			mContainer.destroy();
		}
	}

	/************************** controls **************************/

	public View getControl(String name) {
		int id = getControlId(name);
		// An unregistered name gives id 0, which is never looked up, so the result is null.
		return id == 0 ? null : findViewById(id);
	}

	public int getControlId(String name) {
		Integer id = idmap.get(name);
		return id == null ? 0 : id;
	}

	/**
	 * The name the window gave the view, or its numeric id when it has none.
	 */
	public static String getViewId(View view) {
		if (view == null) {
			return "";
		}
		if (view.getContext() instanceof UMActivity) {
			// A view whose context is not a UMActivity, or whose id no name maps to, falls back to
			// its numeric id; if two names share an id, HashMap order picks the one returned.
			for (Map.Entry<String, Integer> e : ((UMActivity) view.getContext()).idmap.entrySet()) {
				if (e.getValue() == view.getId()) {
					return e.getKey();
				}
			}
		}
		return String.valueOf(view.getId());
	}

	public static String getIdByView(View view) {
		return getViewId(view);
	}

	/**
	 * The values a plug-out port hands on: the window's plug-in values ("plugin-*" attributes) and
	 * the intent's extras.
	 */
	public Map<String, String> getPlugout(String id) {
		HashMap<String, String> rs = new HashMap<String, String>();
		Bundle extras = getIntent() == null ? null : getIntent().getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				Object v = extras.get(key);
				// Each extra becomes text: a null one becomes "" and, for example, an int 5
				// becomes "5".
				rs.put(key, v == null ? "" : v.toString());
			}
		}
		return rs;
	}

	public void setExtraTag(String name, Object value) {
		mExtraTags.put(name, value);
	}

	public String getExtraTagString(String name) {
		Object v = mExtraTags.get(name);
		return v == null ? null : v.toString();
	}

	/************************** actions **************************/

	/**
	 * Window events set by attributes: the handler runs when the event happens.
	 */
	public void setEvent(String event, String method) {
		// Lower-cased so an attribute written "onRestart" still matches the look-up in onRestart.
		mEvents.put(event.toLowerCase(), method);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		String method = mEvents.get("onrestart");
		if (!Common.isEmpty(method)) {
			run(method, new UMEventArgs(this));
		}
	}

	public void run(String method, UMEventArgs args) {
		run(method, args, null);
	}

	/**
	 * "action:name" or a bare name calls the window's actionName(View, UMEventArgs); a function
	 * call such as "save()" or "javascript:save()" runs in the script container. Called from
	 * another thread (a service's worker, the page's bridge), it runs on the main thread.
	 */
	public void run(String method, UMEventArgs args, View sender) {
		// Off the main thread, the whole call is posted to the main thread and repeated there,
		// before any trimming.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			// method is reassigned further down, so it is not effectively final and the Runnable
			// needs this copy; args and sender are never reassigned.
			final String m = method;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					UMActivity.this.run(m, args, sender);
				}
			});
			return;
		}
		if (Common.isEmpty(method)) {
			return;
		}
		method = method.trim();
		// Worked cases: "action:save" and "save" go to runAction("save"); "save()" goes to the
		// container, as does the script-prefixed form. A script-prefixed "save" without brackets
		// also goes to the container, because this branch skips the test below.
		if (method.startsWith(ThirdControl.JAVASCRIPT_PREFIX)) {
			method = method.substring(ThirdControl.JAVASCRIPT_PREFIX.length());
		} else if (method.startsWith(ACTION_PREFIX) || method.indexOf('(') < 0) {
			String name = method.startsWith(ACTION_PREFIX) ? method.substring(ACTION_PREFIX.length()) : method;
			runAction(name.trim(), args, sender);
			return;
		}
		// The sender is named by getViewId, which gives "" for a null sender.
		getContainer().exec(method, getViewId(sender), args);
	}

	protected void runAction(String name, UMEventArgs args, View sender) {
		// For example, "save" gives "actionSave"; getMethod finds only public methods, so an
		// action must be public and take (View, UMEventArgs).
		String methodName = "action" + name.substring(0, 1).toUpperCase() + name.substring(1);
		try {
			Method m = getClass().getMethod(methodName, View.class, UMEventArgs.class);
			m.invoke(this, sender, args);
		} catch (NoSuchMethodException e) {
			// An exception thrown inside the action arrives as InvocationTargetException and so
			// takes the second branch; both branches wrap the cause in an Error.
			throw new Error("没有找到动作 - " + methodName, e);
		} catch (Exception e) {
			throw new Error("动作执行异常 - " + methodName, e);
		}
	}

	public void setOnUMActivityResultListener(OnUMActivityResultListener listener) {
		mResultListener = listener;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only one listener is held; setting another replaces it.
		if (mResultListener != null) {
			mResultListener.onUMActivityResult(this, requestCode, resultCode, data);
		}
	}

	/************************** messages **************************/

	public void showMessage(String message) {
		showMessage("提示", message);
	}

	public void showMessage(String title, String message) {
		showMessage(title, message, null);
	}

	public void showMessage(String title, String message, DialogInterface.OnClickListener ok) {
		// With a null listener the button just closes the dialog.
		new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton("确定", ok).show();
	}

	public void showMessage(String title, String message, DialogInterface.OnClickListener ok,
			DialogInterface.OnClickListener cancel) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton("确定", ok)
				.setNegativeButton("取消", cancel).show();
	}

	public void ShowSpinner(String message) {
		// The old spinner is closed first, so mSpinner always refers to the one showing.
		DismissSpinner();
		mSpinner = ProgressDialog.show(this, "", message);
	}

	public void DismissSpinner() {
		if (mSpinner != null) {
			mSpinner.dismiss();
			mSpinner = null;
		}
	}

	/************************** context and binding **************************/

	@Override
	public XJSON getUMContext() {
		return mContext;
	}

	public void setUMContext(XJSON json) {
		mContext = json;
	}

	public void setUMContext(String json) throws JSONException {
		setUMContext(json, true);
	}

	/**
	 * Replaces the window context with the given JSON, then binds the controls to it.
	 */
	public void setUMContext(String json, boolean isDataBinding) throws JSONException {
		// Empty text gives a new empty context rather than a parse error; malformed text throws
		// before the assignment, so the old context stays.
		mContext = Common.isEmpty(json) ? new XJSON() : new XJSON(json);
		if (isDataBinding) {
			dataBinding();
		}
	}

	@Override
	public Object getValue(String path) throws JSONException {
		return mContext.getValue(path);
	}

	@Override
	public void setValue(String path, Object value) {
		mContext.setValue(path, value);
	}

	public IBinderGroup getBinderGroup() {
		return mBinderGroup;
	}

	public void setBinderGroup(IBinderGroup group) {
		mBinderGroup = group;
	}

	@Override
	public void addBinderToGroup(IBinder binder) {
		mBinderGroup.addBinderToGroup(binder);
	}

	@Override
	public void addBinderToGroup(int id, IBinder binder) {
		mBinderGroup.addBinderToGroup(id, binder);
	}

	@Override
	public Collection<IBinder> values() {
		return mBinderGroup.values();
	}

	@Override
	public void bindingAll() {
		mBinderGroup.bindingAll();
		// The callback is taken and cleared before it runs, so it fires once, and a handler that
		// binds again does not run it a second time.
		String callback = mBindCallBack;
		mBindCallBack = null;
		if (!Common.isEmpty(callback)) {
			run(callback, new UMEventArgs(this));
		}
	}

	@Override
	public void collectAll() {
		mBinderGroup.collectAll();
	}

	/**
	 * Shows the window context in the bound controls.
	 */
	public void dataBinding() {
		// Goes through onDatabinding, so a subclass that overrides it changes what every binding
		// pass does.
		onDatabinding();
	}

	public void onDatabinding() {
		bindingAll();
	}

	/**
	 * Collects the bound controls' values into the window context.
	 */
	public void dataCollect() {
		collectAll();
	}

	/**
	 * A bound control wrote a value into the context: the property expressions that read the
	 * context are evaluated again.
	 */
	public void onDataChanged(IBinder source) {
		for (IBinder b : values()) {
			// The source is skipped so its own value is not bound back over it; only
			// PropertyBinders are evaluated again.
			if (b instanceof PropertyBinder && b != source) {
				b.dataBinding();
			}
		}
	}

	/************************** cursors **************************/

	public ICursor getCursor(String name) {
		return mCursors.get(name);
	}

	public void putCursor(String name, ICursor cursor) {
		mCursors.put(name, cursor);
	}

	/**
	 * The window the activity shows (its currentPage), null before onInit builds it.
	 */
	public UMWindow getWindowPage() {
		return currentPage;
	}

	/**
	 * A cursor over the array at the path, known by that path as its name until it is put under
	 * another.
	 */
	public ICursor createCursor(String path) {
		return createCursor(path, null);
	}

	/**
	 * As createCursor(path); with synccontext "true" the window binds again each time the cursor
	 * moves.
	 */
	public ICursor createCursor(String path, String synccontext) {
		ICursor cursor = new UMCursor(this, path, synccontext);
		// Stored under the path, replacing any cursor already under that name.
		putCursor(path, cursor);
		return cursor;
	}

	/**
	 * The handler the next binding pass runs once the controls show the context.
	 */
	public void setmBindCallBack(String callback) {
		mBindCallBack = callback;
	}

	private String mBindCallBack = null;

	/**
	 * Runs when the window's page has loaded (from onAfterInit): the window's onload actions.
	 */
	public void onLoad() {
		// A window with no onload handler passes null here, which run ignores; currentPage is the
		// sender.
		run(mEvents.get("onload"), new UMEventArgs(this), currentPage);
	}

	/**
	 * A process the window waited for has finished: its waiting spinner goes.
	 */
	@Override
	public void sycnProcessFinesh() {
		DismissSpinner();
	}

	/************************** DSL pages (royalblue) **************************/

	private ArrayList<EventObject> mOnloads = new ArrayList<EventObject>();
	/**
	 * Action orders and function bodies of a DSL page, by name; a name added twice keeps the later
	 * one.
	 */
	private HashMap<String, ACTOrder> mActionOrders = new HashMap<String, ACTOrder>();
	private HashMap<String, String> mFunctions = new HashMap<String, String>();

	/**
	 * A control of a DSL page is known by its name, as a built window's controls are.
	 */
	public void putControlId(String name, int id) {
		// Uses the same idmap as built windows, so getControl and getViewId also find DSL
		// controls.
		idmap.put(name, id);
	}

	/**
	 * An onload event of a DSL page: the window runs it once the page is built.
	 */
	public void addOnloads(View v, String event, String action, UMEventArgs args) {
		mOnloads.add(new EventObject(v, action, args));
	}

	public List<EventObject> getOnloads() {
		return mOnloads;
	}

	public void addActionOrder(String name, ACTOrder order) {
		mActionOrders.put(name, order);
	}

	/**
	 * The action a DSL page defined under that name, null when there is none.
	 */
	public ACTOrder getActionOrder(String name) {
		return mActionOrders.get(name);
	}

	public void addFunction(String name, String body) {
		mFunctions.put(name, body);
	}

	/**
	 * Runs a function of a DSL page ("dynamic:" list rows) and returns the control it builds.
	 */
	public View runFunction(String name) throws RoyalBlueException {
		String body = mFunctions.get(name);
		if (body == null) {
			// The message reads "function not found", followed by the name.
			throw new RoyalBlueException("没有找到函数 - " + name);
		}
		return new RoyalBlueRunner(this).executeContent(null, body, false);
	}

	/**
	 * The text with its #{...} expressions filled in from this window.
	 */
	public String parseExpr(String expr) {
		return new com.galnovex.uap.um.lexer.UMParser().parseExpr(expr, this);
	}

	/**
	 * An object a service keeps with the window by name (the badges it shows), null when none.
	 */
	public Object getProperty(String name) {
		return mExtraTags.get(name);
	}

	public void setProperty(String name, Object value) {
		setExtraTag(name, value);
	}
}
