/*
 * An expandable list with floating group headers that plugs into the UM control model: string
 * properties arrive through setProperty and are either applied here (data source, single-row
 * refresh, scrolling, row colours, pull-refresh and load-more switches) or passed on to the
 * ThirdControl mControl. User actions such as group taps, pull-to-refresh, load-more and row
 * deletes are raised as named events through mControl.onEvent. Row views are built by getItemView
 * from the names in mItemViewMethods, either by running a "dynamic:" script function or by
 * reflectively calling an activity method, and are then wrapped with a delete button and an
 * overlay layer. The selected row lives in currentRowGroup/currentRowChild, which getProperty uses
 * to read row data from the activity's bound values. mControl is assigned only by the two-argument
 * constructor, so every path that forwards to it needs that constructor.
 */
package com.galnovex.uap.um.control.floating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.uap.um.base.IUMListItemViewBinder;
import com.galnovex.uap.um.base.IUMListView;
import com.galnovex.uap.um.base.OnCursorClickListener;
import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.UMListViewBase;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.binder.GroupListBinder;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBinderGroup;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.SimpleBinderGroup;
import com.galnovex.uap.um.common.StringFormat;
import com.galnovex.uap.um.control.list.XListItemView;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.royalblue.exception.RoyalBlueException;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * um 列表控件基础类
 * */
@SuppressLint("NewApi")
public class UMFloatingExpandListViewBase extends XExpListView implements UMControl , IUMListView,
		AbsListView.OnScrollListener, XExpListView.IXListViewListener,
		IBindingAble{
	
	// 绑定事件
	public final static String JSMETHOD = "onitemcreat";
	/**
	 * Property whose value is a JSON object with groupindex, childindex and a "row" array; it
	 * rewrites controls inside one row that is on screen (see setItemSource).
	 */
	public final static String ITEMSOURCE = "itemsource";
	public final static String ON_ITEMCLICK = "onitemclick";
	private static final String TAG = "UMFloatingExpandListView";
	/**
	 * ROOTVIEW is the id given to a row wrapper in buildListItemView when exactly one item method
	 * is configured.
	 */
	public static final int GROUPLAYOUT=101,CHILDLAYOUT=102,ROOTVIEW=17002;// 默认布局

	/**
	 * Set from the "onitemcreat" property, including when it arrives inside an attribute set.
	 */
	public String mJsMethod = "";
	/**
	 * Indexed by the view-type index passed to getItemView; each entry is either a public activity
	 * method name or "dynamic:" followed by a script function name.
	 */
	protected ArrayList<String> mItemViewMethods = new ArrayList<String>(); //item 对应的方法
	/**
	 * Optional per-index wrappers, keyed by the same index as mItemViewMethods; buildListItemView
	 * lets one wrap the built view before the delete button is added.
	 */
	protected SparseArray<UMListViewBase.ListItemView> mItemViewExtend = new SparseArray<UMListViewBase.ListItemView>(); // 存储层控件集合
	protected ArrayList<UMListViewBase.ListItemView> mItemView = new ArrayList<UMListViewBase.ListItemView>(); //item 对应的方法

	GroupListBinder adapter;

	private int currentRow = 0; 
	/**
	 * A child index of -1 marks the group row itself; getProperty("row") relies on this to pick
	 * the path form.
	 */
	private int currentRowGroup;
	private int currentRowChild;
	private String row;  // row 属性
	private String source; // source 属性
	/**
	 * Read with a default of false, so a group never tapped counts as collapsed.
	 */
	protected SparseArray<Boolean> expandGroup = new SparseArray<Boolean>(); // 存储父控件是否打开

	private String mDeleteImage = null; 
	private String mDeletePressedImage = null; 
	private boolean isdel = false; 
	private boolean isPre = false; 

	/** 背景图片 */
	protected int imgNormal = -1;
	/**
	 * Both stay -1 until resolved; a selector is built only when both are positive.
	 */
	protected int imgSelected = -1;
	private String syncContext; 

	// 奇偶行颜色/图片
	protected int oddNumberColor = 0, evenNumberColor = 0; 
	/**
	 * Zero means unset; these values are stored here and read back through the getters.
	 */
	protected int oddNumberImg = 0, evenNumberImg = 0;

	/**
	 * Holds "auto" when the auto mode was requested, otherwise ""; an explicit true/false is
	 * applied at once and clears it.
	 */
	private String loadMoreVisible = ""; 
	private String openRefreshVisible = ""; 

	/**
	 * The last scroll request is stored even when there are no rows yet, in which case no scroll
	 * happens at that point.
	 */
	protected String scrollTo = ""; 

	private String delBtnColor = ""; 
	private String delImgNormal = ""; 

	private boolean isShowBar; //是否显示controlBar

	private boolean isshrinklist;// 列表是否缩放

	private boolean linedelshow;//分割符按钮是否显示

	private int sdk = android.os.Build.VERSION.SDK_INT;
	/**
	 * Stays -1 until setRealHeight is called.
	 */
	int mRealHeight = -1;
	private boolean collapsed;

	private boolean adaptiveHeight; //自定义高度

	private String customViewsData; 

	private boolean adapterAddition; //扩展标签

	private View mHeader; 
	public void setShowBar(boolean isShowBar) {
		this.isShowBar = isShowBar;
	}
	public boolean isShowBar() {
		return isShowBar;
	}

	public boolean isIsshrinklist() {
		return isshrinklist;
	}
	
	public SparseArray<Boolean> getExpandGroup() {
		return expandGroup;
	}
	public void setIsshrinklist(boolean isshrinklist) {
		this.isshrinklist = isshrinklist;
	}

	public GroupListBinder getmBinder() {
		// The cast throws ClassCastException if mControl hands back a binder of another type.
		return (GroupListBinder) getBinder();
	}
	public String getSyncContext() {
		return syncContext;
	}


	public void setSyncContext(String syncContext) {
		this.syncContext = syncContext;
	}

	/**
	 * 设置当前选择行index
	 * 
	 * @param groupRow
	 * @param childrow
	 */
	public void setCurrentRow(int groupRow,int childrow) {
		// Both indices are stored before onselectitem fires with no arguments, so handlers read
		// the selection back through getProperty.
		this.currentRowGroup = groupRow;
		this.currentRowChild =childrow;
		mControl.onEvent("onselectitem", this, null);
	}

	private Context context; 
	
	public UMFloatingExpandListViewBase(Context context) {
		super(context);
		this.context=context;
		
		// A null indicator removes the default expand arrow from group rows.
		this.setGroupIndicator(null);
		// 设置监听器
		initViews(context);
		// Pull-to-refresh and load-more both start enabled; setEvent or the
		// visibleRefresh/visibleLoadMore properties switch them later.
		openRefresh();
		openLoadMore();
		
		this.setOnScrollFloatingGroupListener(new FloatingExpandableBaseListView.OnScrollFloatingGroupListener() {
			@Override
			public void onScrollFloatingGroupListener(View firstVisiableChildView, int scrollState, int visiablePosition) {
			}
		});
		this.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// The cast assumes every group view is an XListItemView; any other view throws
				// ClassCastException here.
				XListItemView item=(XListItemView)v;
				UMEventArgs args = UMEventArgs
						.obtain((UMActivity) getContext());
				args.put("groupindex", item.getGroupIndex());
				// A child index of -1 tells onitemclick handlers that a group header, not a child,
				// was tapped.
				args.put("childindex", -1);
				mControl.onEvent("onitemclick", UMFloatingExpandListViewBase.this,
						args);
				// Toggles the remembered state: the first tap on group 2 stores true, the next
				// stores false.
				expandGroup.put(groupPosition, !expandGroup.get(groupPosition, false));
				// Returning true consumes the click, so the list expands or collapses a group on
				// tap only when isshrinklist is true.
				return !isshrinklist;
			}
		});
	}
	
	protected ThirdControl mControl;
	public UMFloatingExpandListViewBase(Context ctx, ThirdControl ctl) {
		// The one-argument constructor runs first, so mControl is still null while it runs; its
		// listeners touch mControl only when later fired.
		this(ctx);
		mControl = ctl;
	}

	private void initViews(Context context) {
		// Registering this as the listener routes pull-to-refresh and load-more back to onRefresh
		// and onLoadMore.
		super.setXListViewListener(this);
	}

	public void init() {
		mControl.init();
	}

	public void setup() {
		mControl.setup();
	}

	protected GroupListBinder getGroupListBinder() {
		return (GroupListBinder) getBinder();
	}

	@Override
	public void setProperty(String name, String value) {
		// Names match without regard to case, so "adaptiveheight" from the attribute set also
		// reaches the "adaptiveHeight" branch.
		if (name.equalsIgnoreCase(JSMETHOD))
			mJsMethod = value;
		else if (name.equalsIgnoreCase("datasource")) {
			if (getGroupListBinder() != null){
				// If the value is not a JSON array and the bind field has two names, parsing fails
				// before dataAll, so neither the activity value nor the binder changes; the
				// exception is only printed.
				try {
					// The bind field is a comma list. When it has at least two names, the value's
					// array is also stored on the activity under the first name (the rows bind by
					// paths under it) before the binder reloads all rows.
					String[] bindFields = this.getBinder().getBindInfo()
							.getBindField().split(",");
					if (bindFields.length > 1) {
						((UMActivity) getContext()).setValue(bindFields[0], new JSONArray(value));
					}
					// notifyDataSetChanged follows the reload so visible rows are rebuilt from the
					// new data.
					getGroupListBinder().dataAll(value);
					getGroupListBinder().notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			if (name.equalsIgnoreCase(ITEMSOURCE)) {
				try {
					// A value that is not a JSON object, or has no "row" array, throws
					// JSONException, which is printed and otherwise ignored.
					JSONObject jsonobj = new JSONObject(value);
					setItemSource(jsonobj);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			// Boolean.valueOf is true only for "true" in any case, so every other text leaves the
			// list enabled.
			if (name.equalsIgnoreCase("readonly")) {
				// The same parsed value drives both enabled and clickable: a read-only list is off.
				this.setEnabled(!Boolean.valueOf(value));
				this.setClickable(!Boolean.valueOf(value));
			} else if (name.equalsIgnoreCase("scrollto")||name.equalsIgnoreCase("rowno")) {
				// 当可见数据的行开始滚动
				if (getGroupListBinder() != null&& getGroupListBinder().getCount()!=0){
					scrollTo(value);
				}
				// Stored whatever happened above, including when there is no binder or no rows.
				scrollTo = value;
			} else if (name.equalsIgnoreCase("oddnumber-background-color"))
				oddNumberColor = Color.parseColor(value);
			else if (name.equalsIgnoreCase("even-background-color"))
				evenNumberColor = Color.parseColor(value);
			else if (name.equalsIgnoreCase("oddnumber-background-img"))
				oddNumberImg = BitmapUtil.getImageResourceIDByImageFileName(
						getContext(), value);
			else if (name.equalsIgnoreCase("even-background-img"))
				evenNumberImg = BitmapUtil.getImageResourceIDByImageFileName(
						getContext(), value);
			else if (name.equalsIgnoreCase("linedelshow")) {
				// Boolean.parseBoolean gives false for anything but "true" in any case.
				this.setLinedelshow(Boolean.parseBoolean(value));
			} else if (name.equalsIgnoreCase("visibleLoadMore")) {
				// "auto" only records the mode and leaves the footer as it is; "true" opens
				// load-more and every other value closes it.
				if ("auto".equalsIgnoreCase(value))
					loadMoreVisible = "auto";
				else {
					if (Boolean.valueOf(value))
						openLoadMore();
					else
						closeLoadMore();
					loadMoreVisible = "";
				}
			}

			else if (name.equalsIgnoreCase("visibleRefresh")) {
				// Same rule as visibleLoadMore, but for the pull-to-refresh header.
				if ("auto".equalsIgnoreCase(value))
					openRefreshVisible = "auto";
				else {
					if (Boolean.valueOf(value))
						openRefresh();
					else
						closeRefresh();
					openRefreshVisible = "";
				}
			} else if (name.equalsIgnoreCase("slidingItems")) {
				// Kept as raw text and returned unparsed by getCustomViewsData.
				customViewsData = value;
			} else if (name.equalsIgnoreCase("adaptiveHeight")) {
				setAdaptiveHeight("true".equalsIgnoreCase(value));
			} else if (name.equalsIgnoreCase("adapterAddition")) {
				adapterAddition = "true".equals(value.toLowerCase());
			} else
				mControl.setProperty(name, value);
		}
	}

	public boolean getAdaptiveHeight() {
		return adaptiveHeight;
	}

	@Override
	public void setProperty(UMAttributeSet params) {
		// Each handled key is popped so the set forwarded to mControl at the end no longer
		// contains it.
		if (params.containsKey("onitemcreat")) {
			setProperty("onitemcreat", params.pop("onitemcreat"));
		}

		if (params.containsKey("adaptiveheight")) {
			setProperty("adaptiveheight", params.pop("adaptiveheight"));
		}

		if (params.containsKey("background-line-image")) {
			String tmp = new String(params.pop("background-line-image"));
			imgNormal = BitmapUtil.getImageResourceIDByImageFileName(
					getContext(), tmp);
		}

		if (params.containsKey("pressed-line-image")) {
			String tmp = new String(params.pop("pressed-line-image"));
			imgSelected = BitmapUtil.getImageResourceIDByImageFileName(
					getContext(), tmp);
		}

		// Both image keys are read first; e.g. with only background-line-image given, imgSelected
		// stays -1 and no selector is built.
		if (imgNormal > 0 && imgSelected > 0) {
			setSelector(BitmapUtil.createSelector(context, imgNormal,
					imgSelected,-1));
		}

		if (params.containsKey("adaptiveheight")) {
			setProperty("adaptiveheight", params.pop("adaptiveheight"));
		}

		if (params.containsKey("listview-divider-color")) {
			String tmp = new String(params.pop("listview-divider-color"));
			Drawable drawable = new ColorDrawable(Color.parseColor(tmp));
			this.setDivider(drawable);
		}

		// When both divider colour and divider image are given, the image is applied after the
		// colour and replaces it.
		if (params.containsKey("listview-divider-image")) {
			String tmp = new String(params.pop("listview-divider-image"));
			Drawable drawable = getContext().getResources().getDrawable(
					BitmapUtil.getImageResourceIDByImageFileName(
							getContext(), tmp));
			this.setDivider(drawable);
		}

		if (params.containsKey("listview-divider-height")) {
			String tmp = new String(params.pop("listview-divider-height"));
			// The number is parsed as an int and passed straight to setDividerHeight; text that is
			// not a number throws NumberFormatException.
			this.setDividerHeight(Integer.parseInt(tmp));
		}

		if (params.containsKey("listview-delbtn-image")) {
			// Only the image name is stored, read back through getDelImgNormal.
			setDelImgNormal(new String(params.pop("listview-delbtn-image")));
		}

		if (params.containsKey("listview-delbtn-pressedimage")) {
		}

		if (params.containsKey("listview-delbtn-color")) {
			setDelBtnColor(new String(params.pop("listview-delbtn-color")));
		}

		// Attributes not popped above go to mControl.
		mControl.setProperty(params);
	}

	@Override
	public String getProperty(String name) {
		// With bind field "groups,items", group 1 and child 2 build "groups[1].items[2]"; with
		// child -1 the path is "groups[1]".
		if (name.equalsIgnoreCase("row")) {
			String temp = "";
			GroupListBinder listbinder = getGroupListBinder();
			String[] bindfields = listbinder.getBindInfo().getBindField()
					.split(",");
			try {
				String bindfield="";
				// A bind field with one name and a child index other than -1 throws on
				// bindfields[1]; like a failed lookup, it is printed and the result stays "".
				if(currentRowChild!=-1){
					bindfield = bindfields[0]+"["+currentRowGroup+"]"+"."+bindfields[1]+"["+currentRowChild+"]";
				}else{
					bindfield = bindfields[0]+"["+currentRowGroup+"]";
				}
				temp = ((UMActivity) getContext()).getValue(bindfield)
						.toString();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return temp;
		} else if (name.equalsIgnoreCase("rowindex")){
			// The binder maps the group/child pair to a flat row index.
			return getGroupListBinder().getRowIndex(currentRowGroup, currentRowChild)+"";
		}else if(name.equalsIgnoreCase("childindex")){
			return currentRowChild+"";
		}else if (name.equalsIgnoreCase("groupindex")){
			return currentRowGroup+"";
		}
		// Any other name is answered by mControl.
		return mControl.getProperty(name);
	}

	@Override
	public void setEvent(String eventName, OnEventListener l) {
		// 添加原来的事件
		mControl.setEvent(eventName, l);

		// Both spellings are accepted; a down-refresh handler switches the load-more footer on and
		// a null handler switches it off.
		if (eventName.equalsIgnoreCase("ondownrefersh")
				|| eventName.equalsIgnoreCase("ondownrefresh")) {
			if (l == null)
				closeLoadMore();
			else
				openLoadMore();
		}
		// Up-refresh handlers control the pull-to-refresh header the same way.
		if (eventName.equalsIgnoreCase("onuprefersh")
				|| eventName.equalsIgnoreCase("onuprefresh")) {
			if (l == null)
				closeRefresh();
			else
				openRefresh();
		}
	}
	/**
	 * 提供 开发人员刷新指定某条的数据的能力
	 * 
	 * @param jsonObject
	 * @throws JSONException
	 */
	private void setItemSource(JSONObject jsonObject) throws JSONException {

		// Missing indices default to -1; a group index of -1 returns at once, while a child index
		// of -1 addresses the group row itself.
		int groupIndex = jsonObject.optInt("groupindex", -1);
		int childIndex = jsonObject.optInt("childindex", -1);
		if (groupIndex == -1)// 传入groupindex错误，不操作刷新
			return;
		// Only rows currently attached as children are found, so an off-screen row yields null and
		// is left alone.
		XListItemView item = getItemView(groupIndex, childIndex);
		// getJSONArray throws when "row" is missing or not an array; the exception goes back to
		// setProperty, which prints it.
		JSONArray jsonArray = jsonObject.getJSONArray("row");
		if (jsonArray != null && item != null) {
			UMActivity ctx = ((UMActivity) getContext());
			setDataJson(ctx, jsonArray, item);
		}
	}

	private void setDataJson(UMActivity ctx, JSONArray jsonArray, View item)
			throws JSONException {

		JSONObject itemJson;
		// Each element names a control by controlid inside the row, and each of its keys,
		// controlid included, is set as a property on that control.
		for (int i = 0; i < jsonArray.length(); i++) {
			itemJson = jsonArray.getJSONObject(i);
			String controlid = itemJson.optString("controlid", "");
			int nid = ctx.getControlId(controlid);
			View ctl = item.findViewById(nid);
			Iterator<String> iterator = itemJson.keys();
			if (iterator != null && ctl instanceof UMThirdControl) {
				while (iterator.hasNext()) {
					String key = iterator.next();
					((UMThirdControl) ctl).setProperty(key,
							itemJson.optString(key,""));
				}
			} else {
				// Processing stops at the first element whose control is not found or is not a
				// UMThirdControl; e.g. in [ok, missing, ok] the third element is never applied.
				break;
			}
		}
	}

	private String getCurrentDate() {
		return DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date()).toString();
	}

	private void stopLoad() {
		
		// Runs right after the events are raised, so both indicators close and the refresh time is
		// stamped in the same call.
		stopRefresh();
		stopLoadMore();
		setRefreshTime(getCurrentDate()); //刷新时间
	}

	@Override
	public void onRefresh() {
		// Both spellings fire, each with a new argument object, so a handler under either name
		// runs, and both run if both are registered.
		mControl.onEvent("onuprefersh", this,
				new UMEventArgs((UMActivity) getContext()));
		mControl.onEvent("onuprefresh", this,
				new UMEventArgs((UMActivity) getContext()));
		stopLoad();
	}

	@Override
	public void onLoadMore() {
		// One argument object carries the binder so handlers can add rows through it; both
		// spellings receive the same object.
		UMEventArgs args = new UMEventArgs((UMActivity) getContext());
		args.put("listbinder", getGroupListBinder());
		mControl.onEvent("ondownrefersh", this, args);
		mControl.onEvent("ondownrefresh", this, args);
		stopLoad();
	}

	private void openRefresh() {
		this.setPullRefreshEnable(true);
		// mHeaderView and mFooterView come from the superclass; hiding them goes together with
		// disabling the pull.
		mHeaderView.setVisibility(View.VISIBLE);
	}

	private void closeRefresh() {
		this.setPullRefreshEnable(false);
		mHeaderView.setVisibility(View.GONE);
	}

	public void openLoadMore() {
		this.setPullLoadEnable(true);
		mFooterView.setVisibility(View.VISIBLE);
	}

	public void closeLoadMore() {
		this.setPullLoadEnable(false);
		mFooterView.setVisibility(View.GONE);
	}

	@Override
	public View getItemView(int index, IBinderGroup group, int position) {
		View view = null;
		// 判断根节点是否有DIV
		if (index>=mItemViewMethods.size()) {
			TextView textView = new TextView(getContext());
			textView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.WRAP_CONTENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			textView.setText("ListView controls did not contain any DIV, please check your DSL design.");
			view = textView;
		} else {
			String methods = mItemViewMethods.get(index);
			UMActivity ctx = (UMActivity) getContext();
			if (methods.startsWith("dynamic:")) {
				// Strips the prefix: "dynamic:buildRow" becomes "buildRow".
				String tmp = methods.substring("dynamic".length() + 1,
						methods.length());
				try {
					view = ctx.runFunction(tmp);
					if (view != null) {
						RelativeLayout ll = new RelativeLayout(getContext());
						// The wrapper takes the height from the returned view's layout params so
						// the row keeps its own height.
						ll.setLayoutParams(new AbsListView.LayoutParams(
								LayoutParams.MATCH_PARENT,view.getLayoutParams().height));
						ll.addView(
								view,
								UMAttributeHelper
										.convertToRelativeLayoutParamsAndSetToFill(view.getLayoutParams()));
						view = ll;
					}
				} catch (RoyalBlueException e) {
					// A script failure shows its message as the row content.
					view = createDefaultView(e.getMessage());
				}
			} else {
                view=createViewByMethod(index, group, position, methods, ctx);
			}
		}
		return view;
	}

	private View createViewByMethod(int index, IBinderGroup group,
			int position, String methods, UMActivity ctx) {
		View view;
		// The activity's binder group is swapped for a new SimpleBinderGroup during the call and
		// restored in finally, so after the call the activity holds the same group as before,
		// whether or not the call succeeded.
		IBinderGroup g = ctx.getBinderGroup();
		try {
			ctx.setBinderGroup(new SimpleBinderGroup());
			// getMethod finds only public methods taking exactly (UMActivity, IBinderGroup).
			Method m = ctx.getClass().getMethod(methods,
					new Class[] { UMActivity.class, IBinderGroup.class });
			View v = (View) m.invoke(ctx, new Object[] { ctx, group });
			view = buildListItemView(index, group, position, v);
		} catch (Exception e) {
			e.printStackTrace();
			TextView rs = new TextView(getContext());
			rs.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.WRAP_CONTENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			String errmsg = StringFormat.format(
					"The method {0}({1}) is undefined", methods, ctx.getClass()
							.getName());
			rs.setText(errmsg);
			view = rs;
		} finally {
			ctx.setBinderGroup(g);
		}
		return view;
	}

	@SuppressWarnings("deprecation")
	private TextView createDefaultView(String msg) {
		TextView rs = new TextView(getContext());
		rs.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.WRAP_CONTENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		rs.setText(msg);
		return rs;
	}

	/**
	 * ListItemView包装
	 * 
	 * @param index
	 * @param group
	 * @param position
	 * @param view
	 * @return
	 */
	private View buildListItemView(int index, IBinderGroup group, int position,
			View view) {
		// An extension registered for this index may replace the view; with none the built view is
		// used as is.
		UMListViewBase.ListItemView itemV=getListItemViewExtend(index);
		View v=view;
		if(itemV!=null){
			v=itemV.getItemView(getContext(),view,group,position);
		}
		v.setSaveEnabled(true);
		RelativeLayout ll = new RelativeLayout(getContext());
		ll.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT,v.getLayoutParams().height));

		// setBackground exists only from API 16, and the copy runs only on levels above
		// JELLY_BEAN.
		if (sdk > Build.VERSION_CODES.JELLY_BEAN){
			ll.setBackground(v.getBackground());
		}

		ImageView button = new ImageView(getContext());
		button.setId(UMListViewBase.BUTTONVIEW);
		int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		ll.measure(w, h);
		// The height comes from layout params, not from the measure pass; e.g. a 100 px row gives
		// a 60 px square delete button.
		int height = ll.getLayoutParams().height;
		int imageHeight = (int) (height - height * 0.4f);

		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(imageHeight, imageHeight);
		// The same 10-unit margin, converted by getSize, is used on top, bottom and left.
		buttonParams.topMargin = UMAttributeHelper.getSize("10");
		buttonParams.bottomMargin = UMAttributeHelper.getSize("10");
		buttonParams.leftMargin = UMAttributeHelper.getSize("10");
		button.setLayoutParams(buttonParams);

		button.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ll.setGravity(Gravity.CENTER_VERTICAL);
		button.setOnClickListener(new OnCursorClickListener(position) {
			@Override
			public void onClick(View v) {
				// The delete event carries no arguments.
				mControl.onEvent("onitemdelete", UMFloatingExpandListViewBase.this, null);
			}
		});
		// A closed row takes the tap (XListItemView.openDeleteStatus makes the button clickable).
		button.setClickable(false);
		// Children are added as button, content, overlay, so the overlay ends up on top of the
		// others.
		ll.addView(button);
		ll.addView(v, UMAttributeHelper
				.convertToRelativeLayoutParamsAndSetToFill(v.getLayoutParams()));
		// Only with a single configured item method does the wrapper get the ROOTVIEW id.
		if (getItemViewCount() == 1) {
			ll.setId(ROOTVIEW);
		}
		LinearLayout top = new LinearLayout(context);
		// The overlay starts hidden (GONE) and covers the whole row when shown; it is reached
		// through its fixed id.
		top.setId(20002);
		top.setBackgroundColor(Color.parseColor("#334f4f4f"));
		top.setVisibility(View.GONE);
		ll.addView(top, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ll.setBackgroundColor(Color.TRANSPARENT);
		return ll;
	}

	private int getItemViewCount() {
		return mItemViewMethods.size();
	}
	
	public void addListItemViewExtend(int position,UMListViewBase.ListItemView item){
    		// Putting a second item at the same index replaces the first.
    		mItemViewExtend.put(position, item);
    }
	private UMListViewBase.ListItemView getListItemViewExtend(int position){
		return mItemViewExtend.get(position);
	}
	@Override
	public int getLevel(int position) {
		return 0;
	}

	@Override
	public IUMListItemViewBinder getItemViewBinder(int index) {
		return null;
	}

	@Override
	public IUMListItemViewBinder getItemViewBinder() {
		return null;
	}

	@Override
	public void addItemViewBinder(IUMListItemViewBinder value) {
	}

	public void scrollTo(String value) {
		// "start" goes to position 0 and "end" to the binder's count; other text is parsed as a
		// position, and non-numbers are ignored without effect.
		if (value.equalsIgnoreCase("start"))
			setSelection(0);
		else if (value.equalsIgnoreCase("end")) {
			if (getGroupListBinder() != null)
				setSelection(getGroupListBinder().getCount());
		} else {
			try {
				int position = Integer.parseInt(value);
				setSelection(position);
			} catch (Exception ex) {
			}
		}
	}

	
	public XListItemView getItemView(int groupIndex,int childIndex){
		
		// Only children now attached are searched, so a row scrolled off screen is not found and
		// null is returned; headers and footers are skipped because they are not XListItemView.
		int count = getChildCount();
		for (int i = 0; i < count;i++){
			if(getChildAt(i) instanceof XListItemView){
				XListItemView xlist =(XListItemView)getChildAt(i);
				if(groupIndex==xlist.getGroupIndex()&&childIndex==xlist.getChildPosition()){
					return xlist;
				}
			}
		}
		return null;
	}

	public String getLoadMoreVisible() {
		return loadMoreVisible;
	}

	public String getOpenRefreshVisible() {
		return openRefreshVisible;
	}

	public int getEvenNumberColor() {
		return evenNumberColor;
	}

	public int getEvenNumberImg() {
		return evenNumberImg;
	}

	public int getOddNumberColor() {
		return oddNumberColor;
	}

	public int getOddNumberImg() {
		return oddNumberImg;
	}

	public String getRow() {
		return row;
	}

	public void setRow(String row) {
		this.row = row;
	}


	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * The argument order is child first, then group; the event name is the same one used for group
	 * taps.
	 */
	public void doItemClick(int childindex,int groupindex) {
		UMEventArgs args = UMEventArgs
				.obtain((UMActivity) getContext());
		args.put("childindex", childindex);
		args.put("groupindex", groupindex);

		mControl.onEvent("onitemclick", this,
				args);
	}

	public String getDelImgNormal() {
		return delImgNormal;
	}

	public void setDelImgNormal(String delImgNormal) {
		this.delImgNormal = delImgNormal;
	}

	public String getDelBtnColor() {
		return delBtnColor;
	}

	public String getCustomViewsData() {
		return customViewsData;
	}

	public void setDelBtnColor(String delBtnColor) {
		this.delBtnColor = delBtnColor;
	}

	public boolean isLinedelshow() {
		return linedelshow;
	}

	public void setLinedelshow(boolean linedelshow) {
		this.linedelshow = linedelshow;
	}

	public int getPositionForSection(String section) {
		// Gives -1 when no binder is available.
		return getGroupListBinder() == null ? -1 : getGroupListBinder()
				.getPositionForSection(section);
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public void addView(View child) {
		// Only UMControl children whose list-type is "header" or "footer" are added; any other
		// child is dropped without error.
		if (child != null && child instanceof UMControl) {
			//header，footer 特殊类型，其余列表控件的头部和底部创建要单独处理
			String type = ((UMControl) child).getProperty("list-type");
			if (type.equals("header")) {
				// mHeader keeps the unwrapped child, while the list receives it inside a new
				// LinearLayout.
				mHeader = child;
				this.addHeadView(child);
			} else if (type.equals("footer")) {
				this.addFootView(child);
			}
		}
	}

	private void addHeadView(View view) {
		LinearLayout ll = new LinearLayout(context);
		ll.addView(view);
		this.addHeaderView(ll);
	}

	private void addFootView(View view) {
		this.addFooterView(view);
	}

	@Override
	public String getListProperty(UMEventArgs args) {
		// Returns "" when the row is not on screen, the control is not found, or it is not a
		// UMControl.
		String result = "";
		View ctl = (View) getControlView(args);
		if (ctl instanceof UMControl) {
			result  = ((UMControl) ctl).getProperty(args
					.getString("propertyname"));
		}
		return result;
	}

	public Object getControlView(UMEventArgs args) {
		// Rows are addressed by groupindex and childindex, each defaulting to -1. The child
		// control is found by childcontrolId inside the visible row; a row not shown gives null.
		int groupIndex = args.getInt("groupindex", -1);
		// Both indices must match an on-screen row in getItemView.
		int childIndex = args.getInt("childindex", -1);
		 XListItemView item = getItemView(groupIndex, childIndex);
		 UMActivity ac = args.getUMActivity();
		 String controlId = args.getString("childcontrolId", "");
		 int nid = ac.getControlId(controlId);//子控件的id

		 View ctl = item == null ? null : item.findViewById(nid);
		return ctl;
	}

	@Override
	public void setListProperty(UMEventArgs args) {
		View ctl = (View) getControlView(args);
		// Every key in args, including groupindex, childindex and childcontrolId, is set as a
		// property on the found control.
		Iterator<String> iterator = args.toJSONObject().keys();
		if (iterator != null) {
			if (ctl instanceof UMThirdControl) {
				while (iterator.hasNext()) {
					String key = iterator.next();
					((UMThirdControl) ctl).setProperty(key,
							args.getString(key, ""));
				}
			}
		}
	}

	@Override
	public IBinder getBinder() {
		// The binder is owned by mControl and requested as a GroupListBinder.
		return mControl.getBinder(this, GroupListBinder.class);
	}

	@Override
	public void setBinder(IBinder binder) {
		mControl.setBinder(binder);
	}


	public void doItemLongClick(int childindex,int groupindex) {
		UMEventArgs args = UMEventArgs
				.obtain((UMActivity) getContext());
		args.put("childindex", childindex);
		args.put("groupindex", groupindex);

		// Same arguments as doItemClick, raised as onlongclick.
		mControl.onEvent("onlongclick", this,
				args);
	}
	
	public ThirdControl getmControl() {
		return mControl;
	}
	@Override
	public IBinder getBinder(boolean isCreate) {
	    // The isCreate flag is passed on to mControl unchanged.
	    return mControl.getBinder(this, GroupListBinder.class, isCreate);
	}
	public void setCollapsed(boolean b) {
		this.collapsed = b;
	}

	public boolean isCollapsed() {
		return collapsed;
	}

	public void setAdaptiveHeight(boolean value) {
		adaptiveHeight = value;
	}

	public boolean getAdapterAddition() {
		return false;
	}
	public View getmHeader() {
		return mHeader;
	}
	public int getRealHeight() {
		return mRealHeight;
	}
	public void setRealHeight(int realHeight) {
		this.mRealHeight = realHeight;
	}

}
