/*
 * Shows rows of data in a pull-to-refresh list. Templates, properties and events are set by name,
 * and most of them pass through the ThirdControl held in mControl. Each row view comes from
 * getItemView. It either runs a "dynamic:" script function, or calls a public activity method by
 * reflection and then wraps the result with a delete button and a hidden overlay. Taps are shifted
 * by one for the list header, stored as the current row, synced to the cursor and raised as named
 * events; in group lists a tap can instead show or hide a group's child rows. Pull gestures raise
 * refresh or load-more events and then end the load state at once, and the "row" property reads
 * the current row's bound data back through the activity.
 */
package com.galnovex.uap.um.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBinderGroup;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.SimpleBinderGroup;
import com.galnovex.uap.um.binder.UMListBinder;
import com.galnovex.uap.um.common.StringFormat;
import com.galnovex.uap.um.control.list.ListViewSwipeGesture;
import com.galnovex.uap.um.control.list.XListView;
import com.galnovex.uap.um.core.ICursor;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.royalblue.exception.RoyalBlueException;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;

public class UMListViewBase
extends XListView
implements
IUMListView,
UMControl,
AbsListView.OnScrollListener,XListView.IXListViewListener,IBindingAble{
	/**
	 * Row template names, one per item view index; plain names are activity method names, and
	 * names starting with "dynamic:" are script functions.
	 */
	protected ArrayList<String> mItemViewMethods =new ArrayList<String>();
	/**
	 * Optional per-template decorators keyed by template index; buildListItemView lets one replace
	 * the row view before it is wrapped.
	 */
	protected  SparseArray<ListItemView> mItemViewExtend = new  SparseArray<ListItemView>();
	protected ArrayList<IUMListItemViewBinder> mItemViewBinder= new ArrayList<IUMListItemViewBinder>();
	protected ArrayList<Integer> mMapping = new ArrayList<Integer>();
	protected UMListValue mData = null;
	protected int imgNormal=-1;
	protected int imgSelected=-1;
	protected boolean isSelected=false;
	protected boolean isGroupList=false;
	/**
	 * Only stored and read here through isCanLoad/setCanLoad; no load step in this class checks
	 * it.
	 */
	protected boolean canLoad=true;
	protected boolean isCanRefresh=false;
	public static final String ON_ITEMCLICK="onitemclick";
	public static final String ON_GROUPCLICK="ongrouclick";
	protected boolean hasEvent=false;
	protected boolean hasPageEvent=false;
	public static final String ON_DOWNREFERSH="ondownrefersh";
	public static final String ON_UPREFRESH="onuprefersh";
	public static final String ON_AFTERREFERSH="onafterrefersh";
	
	public static final String ON_ITEMLONGCLICK="onlongclick";

	public static final String ON_DELETECLICK="onitemdelete";
	private final static String FOOT = "foot";
	private final static String HEAD = "head";
    protected int sdk = Build.VERSION.SDK_INT;
    protected int oddNumberColor=0;
    protected int evenNumberColor=0;
    protected int oddNumberImg=0;
    protected int evenNumberImg=0;
    protected String syncContext="";
    /**
     * Last requested scroll target, kept even when it could not be applied yet because the binder
     * had no rows.
     */
    protected String scrollTo="" ;
	private int currentRow = 0;
	  private ListViewSwipeGesture touchListener=null;
	  private String loadMoreVisible="";//auto 当数据源全部查询完下拉刷新关闭    true/false 控制是否出现刷新按钮
	  private String  blankPageID="";
	  private boolean linedelshow=false;
	  private String delBtnColor="";//删除按钮背景色
	  private String delImgNormal="";//删除按钮普通图片名称
	  private String customViewsData="";
	  private View mHeader=null;
	private static final String TAG = "UMListViewBase";
	protected Context context;
	/**
	 * init also sets context, so all three constructors end with the field set; the two-argument
	 * and three-argument forms pass neither attrs nor defStyle to the superclass.
	 */
	public UMListViewBase(Context context){
		super(context);
		this.context = context;
		init(context);
	}
	public UMListViewBase(Context context,AttributeSet attrs){
		super(context);
		init( context);
	}
	public UMListViewBase(Context context,AttributeSet attrs,int defStyle){
		super(context);
		init( context);
	}
	/**
	 * Long clicks send the row index under the key "position", while doItemClick uses "rowindex";
	 * handlers must read the matching key.
	 */
	public void doItemLongClick(int position){
		UMEventArgs args=UMEventArgs.obtain((UMActivity)getContext());
		args.put("position", position);
		mControl.onEvent(ON_ITEMLONGCLICK, this,args);	
	}
	public void doItemClick(int position){		
		UMEventArgs args=UMEventArgs.obtain((UMActivity)getContext());
		args.put("rowindex", position);
		mControl.onEvent(ON_ITEMCLICK, this,args);	
	}
	/**
	 * Runs from the constructor body, after the field initializers, so mControl and the click and
	 * selection listeners already exist when they are wired here.
	 */
	private void init( Context context ){
		this.context = context;
		this.setDividerHeight(0);
		this.setCacheColorHint(0);
		this.setItemsCanFocus(false);
		this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		// A fully transparent selector removes the platform's pressed highlight; setProperty can
		// later install an image selector instead.
		this.setSelector( new ColorDrawable(0));
		setOnItemClickListener(onItemClickListener);
		setOnItemLongClickListener(new OnItemLongClickListener(){
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// rows count from 0 below the list header, as in the item click
				setCurrentRow(position-1);
				doItemLongClick(position-1);
				return true;
			}
		});
		setOnItemSelectedListener(onItemSelectedListener);
		// The swipe gesture gets mControl so it can raise control events; the "listreset" property
		// calls back into it.
		touchListener=new ListViewSwipeGesture(this, this.getContext(), mControl);
		// Load-more starts off and is turned on only by the "visibleLoadMore" property or by
		// registering a down-refresh event.
		setPullLoadEnable(false);
		super.setXListViewListener(this);
	}
    /**
     * Pins the list's layout height to its first laid-out height, applied one second after the
     * first global layout.
     */
    private void setListViewHeight() {    
        	getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {  
                @Override    
                public void onGlobalLayout() {    
                        	postDelayed(new Runnable() {
        						
        						public void run() {
        							UMListViewBase.this.getLayoutParams().height = getHeight();
        						}
        					}, 1000);
                        // The listener removes itself on its first call, so the delayed height fix
                        // is scheduled only once.
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }    
            }); 
    }

	public void dataBinding(UMListBinder  binder){

		
	}


	/**
	 * Returns null when no binder has been added, as getItemViewBinder(int) does for any index
	 * past the end.
	 */
	public  IUMListItemViewBinder getItemViewBinder(){
		return getItemViewBinder(0);
	}
	public void addListItemView(String methodName){
		mItemViewMethods.add(methodName);
	}

    public void addListItemViewExtend(int i, ListItemView listItemView) {
        mItemViewExtend.put(i,listItemView);
    }
    private boolean adaptiveHeight=false;
    public void setAdaptiveHeight(boolean value){
    	adaptiveHeight=value;
    }
    public boolean getAdaptiveHeight(){
    	return adaptiveHeight;
    }
	/**
	 * Every row request raises ON_AFTERREFERSH before the view is built, so that handler runs once
	 * per row view created.
	 */
	public View getItemView(int index, IBinderGroup group,int position) {
		mControl.onEvent(ON_AFTERREFERSH, this,null);
		View view;
		// An index past the registered templates yields a plain text error view rather than an
		// exception.
		if(index>=mItemViewMethods.size()){
			view=createDefaultView("ListView controls did not contain any DIV, please check your DSL design.");
		}else{
			String method =mItemViewMethods.get(index);
			UMActivity ctx = (UMActivity)getContext();
			if(method.startsWith("dynamic:")){
				// Strips the "dynamic:" prefix: "dynamic".length()+1 is 8, so "dynamic:rowTpl"
				// gives "rowTpl".
				String function = method.substring("dynamic".length()+1,method.length());
				try {
					View rowView = ctx.runFunction(function);
					if(rowView!=null){
						// The script row is wrapped in a full-width RelativeLayout that takes the
						// row's own height, so the row view must already have layout params.
						RelativeLayout layout=new RelativeLayout(getContext());
						view=layout;
						layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,rowView.getLayoutParams().height));	
		
						layout.addView(rowView,UMAttributeHelper.convertToRelativeLayoutParamsAndSetToFill(rowView.getLayoutParams()));
					}else{
						// A function that returns no view leaves view null, and getItemView
						// returns null to its caller.
						view=rowView;
					}
					
				} catch (RoyalBlueException e) {
					// Script failures are shown in the row as the exception message instead of
					// being thrown.
					view=createDefaultView(e.getMessage());
				}
			}else{
				view=createViewByMethod(index,group,position,method, ctx);
			}

	    }
		return view;
	}
	private TextView createDefaultView(String msg){
		TextView rs = new TextView(getContext());
		rs.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		rs.setText(msg);
		return rs;
	}

	/**
	 * The activity must declare a public method with this name taking exactly (UMActivity,
	 * IBinderGroup), because getMethod matches only public methods with those exact parameter
	 * types.
	 */
	private View createViewByMethod(int index, IBinderGroup group,int pos,String method,UMActivity ctx){
		View view;
		IBinderGroup g = ctx.getBinderGroup();
		try {
            // The template runs against a fresh binder group so its bindings stay apart from the
            // activity's own group. The previous group is put back once the row is built or fails.
            ctx.setBinderGroup(new SimpleBinderGroup());

			Class c = ctx.getClass();
			Method m = c.getMethod(method,UMActivity.class,IBinderGroup.class);
			// The template gets the adapter's binder group as its argument, while the activity
			// itself temporarily holds the fresh group.
			View v = (View) m.invoke(ctx, ctx,group);
			view = buildListItemView(index, group, pos, v);
            ctx.setBinderGroup(g);
		} catch (Exception e) {
			e.printStackTrace();
			ctx.setBinderGroup(g);
			TextView rs = new TextView(getContext());
			rs.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
			String errmsg = StringFormat.format("The method {0}({1}) is undefined", method,ctx.getClass().getName());
			rs.setText(errmsg);
			view=rs;
		}
		return view;
	}
	public  View old_getItemView(int index, IBinderGroup group,int position) {
		return null;
	}
	
	/**
	 * The row is wrapped in a RelativeLayout holding, in draw order, the delete button, the row
	 * itself and a hidden overlay with id 20002.
	 */
	private View buildListItemView(int index, IBinderGroup group, int position, View v) {
		ListItemView itemV = getListItemViewExtend(index);
		if(itemV!=null) v = itemV.getItemView(getContext(),v,group,position);
		v.setSaveEnabled(true);
		RelativeLayout ll = new RelativeLayout(getContext());
		ll.setLayoutParams( new LayoutParams(LayoutParams.MATCH_PARENT, v.getLayoutParams().height));
		// setBackground is only called on SDK levels above 16, so on older levels the wrapper
		// keeps no background of its own.
		if(sdk>16){
			ll.setBackground(v.getBackground());
		}

       //添加删除按钮
       ImageView button = new ImageView(this.getContext());
       button.setId(BUTTONVIEW);
       final int w = View.MeasureSpec.makeMeasureSpec(0,
	               View.MeasureSpec.UNSPECIFIED);
	           final int h = View.MeasureSpec.makeMeasureSpec(0,
	                   View.MeasureSpec.UNSPECIFIED);
	           ll.measure(w,h);
       int height =ll.getLayoutParams().height;
       // The button square is 60% of the row height, truncated: a row 100 pixels high gives 100 -
       // 40 = 60.
       int imageHeight = (int) (height - height*0.4f);
       RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(imageHeight,imageHeight);
        buttonParams.topMargin = UMAttributeHelper.getSize("10"); 
        buttonParams.bottomMargin = UMAttributeHelper.getSize("10");
        buttonParams.leftMargin = UMAttributeHelper.getSize("10");
       button.setLayoutParams(buttonParams);
      	if(isdel){
				imgNormalId = BitmapUtil.getImageResourceIDByImageFileName(this.getContext(), mDeleteImage);
       		button.setBackgroundResource(imgNormalId);
      	}

    	button.setScaleType(ImageView.ScaleType.FIT_CENTER);
       	if(isPre){
       		if(!TextUtils.isEmpty(mDeletePressedImage)){
       			BitmapUtil.getImageResourceIDByImageFileName(this.getContext(), mDeletePressedImage);
       		}
    	button.setImageResource(imgNormalId);
       	}
		ll.setGravity(Gravity.CENTER_VERTICAL);
       //注册删除事件
		button.setOnClickListener(new OnCursorClickListener(position){
			@Override
			public void onClick( View v ){
				// The delete event fires only when a handler was registered under ON_DELETECLICK;
				// without one the tap does nothing.
				OnCursorEventListener event = (OnCursorEventListener)mControl.getEvent(ON_DELETECLICK);
				if(event!=null){ 
					event.setPosition(this.getPosition());
					mControl.onEvent(ON_DELETECLICK, UMListViewBase.this,null);}
			}	
		    });
		// A closed row takes the tap (XListItemView.openDeleteStatus makes the button clickable).
		button.setClickable(false);

          ll.addView(button);
           ll.addView(v,UMAttributeHelper.convertToRelativeLayoutParamsAndSetToFill(v.getLayoutParams()));

		// With exactly one template, each row root gets ROOTVIEW so other code can find it by id.
		if(getItemViewCount()==1){
			ll.setId(ROOTVIEW);
		}
 		LinearLayout top = new LinearLayout(context);
 		top.setId(20002);
 		top.setBackgroundColor(Color.parseColor("#334f4f4f"));// 背景色(#开头)
 		top.setVisibility(View.GONE);
 		// Added last, the overlay draws above the button and the row in the RelativeLayout; it
 		// starts GONE and nothing in this class makes it visible.
 		ll.addView(top,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		return ll;
	}
	public ListItemView getListItemViewExtend(int index) {
		return mItemViewExtend.get(index);
	}

	/**
	 * Out-of-range indexes return null rather than throwing.
	 */
	public IUMListItemViewBinder getItemViewBinder(int index){
		if(index<mItemViewBinder.size()){
			return mItemViewBinder.get(index);
		}else{
			return null;
		}			
	}
	public void addItemViewBinder(IUMListItemViewBinder binder){
		mItemViewBinder.add(binder);
	}
    /**
     * Lets a caller decorate or replace a reflected template row; the view it returns is the one
     * wrapped and shown.
     */
    public interface ListItemView{
        public View getItemView(Context ctx, View childView, IBinderGroup binderGroup, int position);
    }
	public int getLevel(int position){
		return mMapping.get(position);
	}
	/**
	 * Property names match without regard to case; any name not listed here is passed to mControl.
	 */
	public void setProperty(String name,String value){
		if( name.equalsIgnoreCase("cursoraction") ){
			mCursor = ((UMActivity)this.getContext()).createCursor(value,"path");
		}else if( name.equalsIgnoreCase("bindfield") ){
			if(mCursor!=null){
				mCursor.setArrayPath(value);
			}
			// The bind field goes both to the cursor, when one exists, and to mControl, so both
			// see the same path.
			mControl.setProperty("bindfield",value);
		}else if( name.equalsIgnoreCase("templates") ){
			setPropTemplates(value);
		}else if( name.equalsIgnoreCase("adaptiveHeight") ){
			setAdaptiveHeight("true".equalsIgnoreCase(value));
		}else if( name.equalsIgnoreCase("adapterAddition") ){
			adapterAddition = value.equalsIgnoreCase("true");
		}else if( name.equalsIgnoreCase("syncContext") ){
			setSyncContext(value);
		}else if( name.equalsIgnoreCase("status") ){
			setPropStatus(value);
		}else if( name.equalsIgnoreCase("readonly") ){
			// Boolean.valueOf is true only for "true" in any case, so any other text leaves the
			// list enabled.
			setEnabled(!Boolean.valueOf(value));
			setClickable( !Boolean.valueOf(value) );
		}else if( name.equalsIgnoreCase("scrollto") ||  name.equalsIgnoreCase("rowno")){
				UMListBinder binder=(UMListBinder)this.getBinder();
				if(binder!=null){
					if(binder.getCount()!=0){
						scrollTo(value);
					}
				}
				scrollTo = value;
		}else if( name.equalsIgnoreCase("oddnumber-background-color") ){
				oddNumberColor=Color.parseColor(value);
				
		}else if( name.equalsIgnoreCase("even-background-color") ){
				evenNumberColor=Color.parseColor(value);
				
		}else if( name.equalsIgnoreCase("oddnumber-background-img") ){
				oddNumberImg=BitmapUtil.getImageResourceIDByImageFileName(this.getContext(), value);
		}else if( name.equalsIgnoreCase("even-background-img") ){
				evenNumberImg=BitmapUtil.getImageResourceIDByImageFileName(this.getContext(), value);
		}else if( name.equalsIgnoreCase("allowdatacollect") ){
					allowDataCollect=Boolean.valueOf(value);
		}else if( name.equalsIgnoreCase("visibleLoadMore") ){
			// "auto" is only recorded for getLoadMoreVisible; true or false switches the footer
			// immediately and clears the recorded mode.
			if("auto".equalsIgnoreCase(value)){
				loadMoreVisible="auto";
			}else{
				if(Boolean.valueOf(value)){
					openLoadMore();
				}else{
					closeLoadMore();
				}
				loadMoreVisible = "";
			}
		}else if( name.equalsIgnoreCase("linedelshow") ){
				linedelshow=Boolean.parseBoolean(value);
			
		}else if( name.equalsIgnoreCase("listreset") ){
			touchListener.resetlist();
		}else if( name.equalsIgnoreCase("clearCache") ){
			if(getBinder()!=null){
				((UMListBinder)getBinder()).getBinderList().clear();
			}
		}else if( name.equalsIgnoreCase("data") ){
			// Invalid JSON throws before setSingleData runs, so the binder data stays as it was
			// and only a stack trace is printed.
			if(getBinder()!=null){
				try {
					((UMListBinder)getBinder()).setSingleData(new JSONArray(value));
					setAdapter((UMListBinder)getBinder());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}else if( name.equalsIgnoreCase("itemsource") ){
				IBinder binder=getBinder();
				if(binder!=null){
					((UMListBinder)binder).editItemData(value,null);
				}
		}else if( name.equalsIgnoreCase("delrow") ){
			// Integer.parseInt throws for a non-numeric row; on success the adapter is told to
			// refresh after the delete.
			IBinder binder=getBinder();
			if(binder!=null){
	    		((UMListBinder)binder).delItemData(Integer.parseInt(value));
	    		((UMListBinder)binder).notifyDataSetChanged();
			}
		}else if( name.equalsIgnoreCase("nodataPage") ){
			blankPageID=value;
		}else if( name.equalsIgnoreCase("footertext") ){
			super.setFooterText(value);
		}else if( name.equalsIgnoreCase("slidingItems") ){
			customViewsData =value;
		}else{
			mControl.setProperty(name, value);
		}
		
	}
	
	/**
	 * Values match without regard to case; unknown values leave the status unchanged, and "edit"
	 * also turns data collection on.
	 */
	private void setPropStatus( String value ){
		if( value.equalsIgnoreCase("delete") )	status = Status.delete;
		else if( value.equalsIgnoreCase("browse") )	status = Status.browse;
		else if( value.equalsIgnoreCase("expand") )	status = Status.expand;
		else if( value.equalsIgnoreCase("edit") ) {
			status = Status.edit;
			allowDataCollect = true;
		}
	}

	protected UMListBinder getListBinder(){
		return ((UMListBinder)getBinder());
	}

	/**
	 * Appends to any templates already registered. "a, ,b" adds "dynamic:a" and "dynamic:b",
	 * because blank entries are skipped after trimming.
	 */
	private void setPropTemplates( String value ){
		String items[]= value.split(",");
		for(int i=0;i<items.length;i++){
			String fname = items[i].trim();
			if( !TextUtils.isEmpty(fname) ){
				addListItemView("dynamic:"+fname);
			}
		}		
	}
	
	/**
	 * "start" and "end" are keywords, and any other text is read as a position; text that is not a
	 * number is ignored silently.
	 */
	public void scrollTo( String value ){
		if(value.equalsIgnoreCase("start")){
			setSelection(0);
		}else if(value.equalsIgnoreCase("end")){
			// "end" selects the position equal to the binder's row count; without a binder nothing
			// happens.
			if(this.getBinder()!=null)
				setSelection(((UMListBinder)this.getBinder()).getCount());
		}else{
			try{
				setSelection(Integer.parseInt(value));
			}catch(Exception err){}
		}
	}


	public String getSyncContext() {
		return syncContext;
	}
	public void setSyncContext(String syncContext) {
		this.syncContext = syncContext;
	}
	public int getRealHeight() {
		return mRealHeight;
	}
	public void setRealHeight(int i) {
		mRealHeight = i;
	}
	int mRealHeight = -1;
	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ){
		super.onMeasure( widthMeasureSpec, heightMeasureSpec);
		// Records the height from the measure spec, so getProperty("height") reports it only when
		// that size is positive.
		mRealHeight = MeasureSpec.getSize(heightMeasureSpec);
	}
	/**
	 * Keys handled here are popped, so the mControl.setProperty(params) call at the end does not
	 * handle them again; keys only tested, such as "height" and "display", still reach mControl.
	 */
	public void setProperty( UMAttributeSet params ){
		if(params.containsKey("height")){
			// Clears the cached measured height so a stale value is not reported until the next
			// measure pass.
			mRealHeight=-1;
		}
		if( params.containsKey("cursoraction")){
			String value = params.pop("cursoraction");
			UMActivity ctx = (UMActivity)getContext();
			mCursor = ctx.createCursor(value,params.get("synccontext")); 
		}
		if( params.containsKey("adaptiveheight")){
			setProperty("adaptiveheight", params.pop("adaptiveheight"));
		}
		if( params.containsKey("background-line-image") ){
			String image = new String(params.pop("background-line-image"));
			imgNormal=BitmapUtil.getImageResourceIDByImageFileName(this.getContext(), image);
		}
		if( params.containsKey("pressed-line-image") ){
			String image = new String(params.pop("pressed-line-image"));
			imgSelected=BitmapUtil.getImageResourceIDByImageFileName(this.getContext(), image);
		}
		// The image selector is set only once both line images have resolved to positive ids;
		// because they are fields, they can arrive in separate calls.
		if( imgNormal>0&&imgSelected>0 ){
			this.setSelector( BitmapUtil.createSelector(context, imgNormal, imgSelected, -1) );
		}
		if( params.containsKey("listview-divider-color") ){
			String color = new String(params.pop("listview-divider-color"));
			Drawable drawable = new ColorDrawable(Color.parseColor(color));
			this.setDivider(drawable);
		}
		if( params.containsKey("listview-divider-image") ){
			String image = new String(params.pop("listview-divider-image"));
			Drawable drawable=this.getContext().getResources().getDrawable(BitmapUtil.getImageResourceIDByImageFileName(this.getContext(), image));
			this.setDivider(drawable);
		}
		if( params.containsKey("listview-divider-height") ){
			String height = new String(params.pop("listview-divider-height"));
			this.setDividerHeight(Integer.parseInt(height));
		}
		if( params.containsKey("listview-delbtn-image") ){
			delImgNormal = new String(params.pop("listview-delbtn-image"));
		}
        // This key is tested but not popped, so it is passed on to mControl.
        if( params.containsKey("listview-delbtn-pressedimage") ){
            //nothing
		}
		if( params.containsKey("listview-delbtn-color") ){
			delBtnColor = new String(params.pop("listview-delbtn-color"));
		}
		// With the native web mode on, a "display" attribute makes the binder bind its data at
		// once.
		if(params.containsKey("display") && UMActivity.isNativeWeb()){
			getBinder().dataBinding();
		}
		mControl.setProperty(params);
	}
	public String getDelBtnImage(){
		return mDeleteImage;
	}
	public String getDelBtnPressedImage(){
		return mDeletePressedImage;
	}
	public void setIsSelected( boolean selected ){
		isSelected = selected;
	}
	public boolean getIsSelected(){
		return isSelected;
	}
	public void setIsGroupList(boolean isgroupList){
		isGroupList=isgroupList;
	}
	public boolean getIsGroupList(){
		return isGroupList;
	}
	public int getImgNormal(){
		return imgNormal;
	}
	public int getImgSelected(){
		return imgSelected;
	}
	/**
	 * The listener is wrapped in an OnCursorEventListener so click handlers can set a row position
	 * on it; a null listener stores null.
	 */
	public void setEvent(String eventName,OnEventListener l){
		mControl.setEvent(eventName, l==null?null:new OnCursorEventListener(l));
		// Both spellings of the down-refresh name toggle the load-more footer: registering shows
		// it and clearing hides it.
		if(eventName.equalsIgnoreCase(ON_DOWNREFERSH)||eventName.equalsIgnoreCase("ondownrefresh")){
			if(l==null){
				closeLoadMore();
			}else{
				openLoadMore();
			}

		}
		
		// The up-refresh names toggle the pull-to-refresh header the same way.
		if(eventName.equalsIgnoreCase(ON_UPREFRESH)||eventName.equalsIgnoreCase("onuprefresh")){
			if(l==null){
				closeRefresh();
			}else{
				openRefresh();
			}
		}
	}
	private void openRefresh() {
		setPullRefreshEnable(true);
		mHeaderView.setVisibility(View.VISIBLE);
		
	}
	private void closeRefresh(){
		setPullRefreshEnable(false);
		mHeaderView.setVisibility(View.GONE);
	}
	public void openLoadMore(){
		setPullLoadEnable(true);
		mFooterView.setVisibility(View.VISIBLE);
		
	}
	public void closeLoadMore(){
		setPullLoadEnable(false);
		mFooterView.setVisibility(View.GONE);
	}
	public void init(){
		mControl.init();
	}
	public void setup(){
		mControl.setup();
	}
	public boolean isCanLoad() {
		return canLoad;
	}
	public void setCanLoad(boolean canLoad) {
		this.canLoad = canLoad;
	}
	private String getCurrentDate() {
		  DateFormat df=new DateFormat();
		  // "kk" gives the hour of the day from 1 to 24 in Android's DateFormat.
		  return 	  df.format("yyyy-MM-dd kk:mm:ss", new Date()).toString();	
		}
	 /**
	  * Keys handled here take priority; all others, and "height" while no positive height has been
	  * measured, come from mControl.
	  */
	 public String getProperty( final String name ){
		 String s=null;
		if( name.equalsIgnoreCase("rowindex") ) {
			s= ""+currentRow;
		}else if( name.equalsIgnoreCase("status") ){
			s= status.toString();
		}else if( name.equalsIgnoreCase("height") && mRealHeight>0 ){
			s= ""+mRealHeight;
		}else if( name.equalsIgnoreCase("bindfield") ){
			s= this.getBinder().getBindInfo().getBindField();
		}else if( name.equalsIgnoreCase("row") ){
			// An empty string is returned when there is no list binder.
			s="";
			IBinder binder= this.getBinder();
			if(binder==null||!(binder instanceof UMListBinder)){
				return s;
			}
				UMListBinder listbinder = (UMListBinder)binder;
				listbinder.getBindInfo();
				this.getCurrentRow();
				// A single-list binder reads field[row], so bind field "items" with current row 2
				// reads "items[2]".
				if(listbinder.isSingle()){
					String bindfield=listbinder.getBindInfo().getBindField();
					bindfield+="["+this.getCurrentRow()+"]";
					try {
						s=((UMActivity)getContext()).getValue(bindfield).toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					s=getRows(listbinder);
				}
		}else{
			return mControl.getProperty(name);
		}
		return s;
	}
	private String getRows(UMListBinder listbinder) {
		String bindfield = getBindfieds(listbinder, getCurrentRow());
		String s = "";
		try {
			s=((UMActivity)getContext()).getValue(bindfield).toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return s;
	}
	/**
	 * Builds a data path from the row's group and child indexes. With bind field "groups,items"
	 * and index map {0:2, 1:5} it returns "groups[2].items[5]"; with {0:2} it returns "groups[2]".
	 */
	public String getBindfieds(UMListBinder listbinder,int currentRow){
		HashMap<Integer, Integer> map=listbinder.getDataIndex().get(currentRow);
		String s ="";
		if(map==null){
			return s;
		}else{
			int group=-1;//当前组
			int child=-1;//当前子项
			for(int i=0;i<map.size();i++){
				group=map.get(0);
				if(map.containsKey(1)){
					child=map.get(1);
				}
			}
			String[] bindfields = listbinder.getBindInfo().getBindField().split(",");
			if(child!=-1){
				s = bindfields[0]+"["+group+"]."+bindfields[1]+"["+child+"]";
			}else
			{
				s = bindfields[0]+"["+group+"]";
			}
		}
		return s;
	}
	/**
	 * Ends both the refresh and load-more animations and stamps the header with the current time.
	 */
	private void stopLoad(){
		stopRefresh();
		stopLoadMore();
		setRefreshTime(getCurrentDate());
	}
	/**
	 * Both spellings of the up-refresh event are raised, then loading is stopped at once, so
	 * handlers that load data later do not keep the header spinning.
	 */
	@Override
	public void onRefresh() {
			mControl.onEvent(ON_UPREFRESH, this,new UMEventArgs((UMActivity)getContext()));
			mControl.onEvent("onuprefresh",this, new UMEventArgs((UMActivity)getContext()));
			stopLoad();
		}
	@Override
	public void onLoadMore() {
		 		UMEventArgs ea= new UMEventArgs((UMActivity)getContext());
		 		// Down-refresh handlers receive the list binder under "listbinder" so they can
		 		// append rows.
		 		ea.put("listbinder",getBinder());
			     mControl.onEvent(ON_DOWNREFERSH, this,ea);
			     mControl.onEvent("ondownrefresh", this,ea);
			     stopLoad();
			
		
	}
	public boolean getAllowDataCollect(){
		return allowDataCollect;
	}
	public Status getStatus(){
		return status;
	}
	private Status status = Status.browse;
	public  int getItemViewCount(){
		return mItemViewMethods.size();
	}
	public static final int ROOTVIEW=17002;
	public static final int BUTTONVIEW=87123;
	@Override
	public IBinder getBinder() {
		return mControl.getBinder(this, UMListBinder.class);
	}
	public boolean getAdapterAddition(){
		return adapterAddition;
	}
	public int getEvenNumberColor() {
		return evenNumberColor;
	}
	public int getEvenNumberImg() {
		return evenNumberImg;
	}
	public String getScrollTo() {
		return scrollTo;
	}
	public int getOddNumberColor() {
		return oddNumberColor;
	}
	public int getOddNumberImg() {
		return oddNumberImg;
	}
	public void setScrollTo(String scrollTo) {
		this.scrollTo = scrollTo;
	}
	public int getCurrentRow() {
		return currentRow;
	}
	/**
	 * Each call syncs the cursor's index and raises "onselectitem", even when the row has not
	 * changed.
	 */
	public void setCurrentRow(int currentRow) {
		this.currentRow = currentRow;
		if(mCursor!=null){
			mCursor.setCurrentIndex(currentRow);
		}
		mControl.onEvent("onselectitem",this, null);
	}
	public void setBinder(IBinder binder) {
		mControl.setBinder( binder);		
	}
	public String getLoadMoreVisible() {
		return loadMoreVisible;
	}
	public String getAllProperty(){
		return mControl.toString();
	}
	public String getBlankPageID() {
		return blankPageID;
	}
	public ListViewSwipeGesture getTouchListener() {
		return touchListener;
	}
	public ThirdControl getmControl() {
		return mControl;
	}
	private boolean adapterAddition= true;
	private ICursor mCursor = null;
	private String mDeleteImage=null;
	private String mDeletePressedImage=null;

	private boolean isdel=false;
	private boolean isPre=false;

	public String getCustomViewsData(){
		return customViewsData;
	}
	/**
	 * Only UMControl children whose "list-type" is "header" or "footer" are attached; any other
	 * child is dropped.
	 */
	@Override
	public void addView(View child){
		if(child!=null&&child instanceof UMControl){
			String type = ((UMControl)child).getProperty("list-type");
			if(type.equals("header")){
				mHeader=child;
				addHeadView(child);
			}else if(type.equals("footer")){
				addFootView(child);
			}
		}

	}
	public View getmHeader(){
		return mHeader;
	}
	/**
	 * The header is wrapped in a LinearLayout before being added to the list.
	 */
	private void addHeadView(View view) {
		LinearLayout ll = new LinearLayout(context);
		ll.addView(view);
		addHeaderView(ll);
	}
	private void addFootView(View view) {
		addFooterView(view);
	}
	

	/**
	 * Returns an empty string when the lookup fails or the found object is not a UMControl,
	 * including the error strings that getControlView returns.
	 */
	@Override
	public String getListProperty(UMEventArgs args) {
		String s="";
		Object ctl = getControlView(args);
	    if(ctl == null){
	    	return s;
	    }else if(ctl instanceof UMControl){
	    	s = ((UMControl) ctl).getProperty( args.getString("propertyname") );
	    }
		return s;
	}
	/**
	 * Returns an error string for a missing row index or control id, otherwise the child view
	 * found in the row, or null when either the row or the view is missing.
	 */
	public Object getControlView(UMEventArgs args){
	    Object o=null;
		int  rowIndex=args.getInt("rowindex", -1);
		if(rowIndex==-1){//行索引错误 
			o="Error rowindex ";
		}else{
			String controlId=args.getString("childcontrolId","");
			if(controlId.equals("")){//控件id错误
				o="Error controlId " ;
			}else{
				UMActivity ac= args.getUMActivity();
				// The list header count is added to turn a data row index into a list position.
				View rowView = ((UMListBinder)this.getBinder()).getViewByPosition(rowIndex+this.getHeaderViewsCount(),this,null);
				int nid = ac.getControlId(controlId);
				if(rowView!=null){
					o=rowView.findViewById(nid);
				}
			}
        }
		return o;
	}
	/**
	 * Every key in the arguments, including "rowindex" and "childcontrolId", is applied as a
	 * property, and only when the target is a UMThirdControl.
	 */
	@Override
	public void setListProperty(UMEventArgs args) {
		Object ctl = getControlView(args);
		Iterator iterator=args.toJSONObject().keys();
		if(iterator==null)return;
		if(ctl instanceof UMThirdControl){
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
					((UMThirdControl) ctl).setProperty(key,args.getString(key,""));
			}
		}
	}
	public String getDelBtnColor() {
		return delBtnColor;
	}
	public String getDelImgNormal() {
		return delImgNormal;
	}
	public boolean isLinedelshow() {
		return linedelshow;
	}
	@Override
	public IBinder getBinder(boolean isCreate) {
		return mControl.getBinder(this,UMListBinder.class,isCreate);
	}
	protected ThirdControl mControl = new ThirdControl(this);

 	boolean allowDataCollect //列表编辑状态是否采集数据
 	= false;
 	int currentNum //当前选择行
 	= -1;
public interface OnRefreshListener{
	void onDownRefresh();
	void onUpRefresh();
}
protected ProgressDialog progressDlg;
/**
 * The list starts in browse; setPropStatus switches it, and only edit also turns on data
 * collection.
 */
public enum Status { browse, delete, expand,edit }
/**
 * Both selection callbacks put back the same focus rule that init set, so focusable row children
 * keep their focus behaviour.
 */
private OnItemSelectedListener onItemSelectedListener = new OnItemSelectedListener(){
	@Override
	public void onItemSelected(AdapterView<?> parent, 
			View view,
			int position, 
			long id) {
		parent.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		parent.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
	}
};
/**
 * List position 0 is the pull-refresh header, so each handler here works on position-1 as the data
 * row.
 */
private OnItemClickListener onItemClickListener = new OnItemClickListener(){
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		UMListBinder lb=(UMListBinder)getBinder();
		if(lb==null){
			return ;
		}
        int groupLevel=lb.getLevel(position-1);
		// In group lists, rows with level 0 or below are group rows; outside the expand status a
		// tap on them is consumed with no event.
		if(groupLevel<=0 && getIsGroupList()){
			if(status==Status.expand){
				// 切换本组下所有子项的显示状态
				int level=1;
				// Toggles the visibility of the child views after the tapped group, going on while
				// the binder reports a level above 0 and stopping at the last child view.
				int index=position+1;
				do{
					View groupItem = getChildAt(index);
					if(groupItem.getVisibility()!=View.VISIBLE){
						groupItem.setVisibility(View.VISIBLE);
					}else{
						groupItem.setVisibility(View.GONE);
					}
					if(index>getChildCount()-2)break;
					level = lb.getLevel(index);
					index++;
				}while(level>0);		
				// The group event carries the group's data row as its position.
				OnCursorEventListener event=(OnCursorEventListener)mControl.getEvent(ON_GROUPCLICK);
				if(event!=null){
					event.setPosition(position-1);
					mControl.onEvent(ON_GROUPCLICK,UMListViewBase.this,null);
				}
			}
			return;
		}
		// The current row is set before the click event, so handlers that read "rowindex" see the
		// tapped row.
		setCurrentRow(position-1);
		try {			
			// Exceptions thrown by click handlers are caught and ignored here, so a failing
			// handler does not stop the list.
			OnCursorEventListener event=(OnCursorEventListener)mControl.getEvent(ON_ITEMCLICK);
			if(event!=null){
				event.setPosition(position-1);
				mControl.onEvent(ON_ITEMCLICK,UMListViewBase.this,null);
			}						
		}catch (Exception e) {
		}
	}
};

	private int imgNormalId;
	boolean isCollect=false;


}
