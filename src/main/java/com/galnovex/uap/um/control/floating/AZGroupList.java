/*
 * Stacks a section-indexed expandable list, a centred letter popup and a right-hand letter bar in
 * one frame, and lets markup configure them as a single control. Setting "indexdatasource" turns
 * the bar on and loads its letters. Touching a letter scrolls the list to the first row of that
 * letter's group. Init, setup, attribute sets and events go to mControl. Nearly every other
 * property, list and binder call is passed straight through to listView.
 */
package com.galnovex.uap.um.control.floating;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galnovex.uap.um.base.IUMListItemViewBinder;
import com.galnovex.uap.um.base.IUMListView;
import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBinderGroup;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.third.ThirdControl;

import org.json.JSONArray;
import org.json.JSONException;

public class AZGroupList extends FrameLayout implements UMControl,IUMListView,IBindingAble{

	
	/**
	 * Receives almost every property, list and binder call this control gets; the sidebar listener
	 * also reads this field at touch time.
	 */
	private UMFloatingExpandListViewBase listView;
	private SideBar sideBar;
	private TextView dialog;// 悬浮textview
	private android.widget.FrameLayout.LayoutParams listParams,sideBarParams,dialogParams;// 布局参数
	/**
	 * Field initializers run before the constructor body, so mControl already exists when initView
	 * hands it to the list.
	 */
	protected ThirdControl mControl = new ThirdControl(this);
	/**
	 * Starts false and is only set to true by the "indexdatasource" property.
	 */
	private boolean isShowBar;// 判断是否有边上的导航条
	public UMFloatingExpandListViewBase getListView() {
		return listView;
	}

	/**
	 * Only swaps the reference: the list added as a child in initView stays in the layout, while
	 * later delegated calls and the sidebar listener use the new one.
	 */
	public void setListView(UMFloatingExpandListViewBase listView) {
		this.listView = listView;
	}

	public AZGroupList(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context){
		listView = new UMFloatingExpandListViewBase(context,mControl);
		sideBar = new SideBar(context);
		dialog = new TextView(context);
		GradientDrawable drawable = new GradientDrawable();//创建drawable
		drawable.setColor( Color.parseColor("#808080"));   //设置颜色
		drawable.setCornerRadius(10);                      //设置角度
		// 175 of 255 makes the grey popup background partly see-through.
		drawable.setAlpha(175);
		dialog.setBackground(drawable);
		dialog.setTextSize(40);
		dialog.setTextColor(Color.WHITE);
		dialog.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		dialog.setGravity(Gravity.CENTER);
		// Starts hidden; the SideBar receives this view through setTextView below.
		dialog.setVisibility(View.INVISIBLE);
		// dialog就是一个在悬浮部分显示字母的TextView

		listParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		// The bar is getSize("26") wide and as tall as the frame until "indexdatasource" shrinks
		// it.
		sideBarParams = new LayoutParams(
				UMAttributeHelper.getSize("26"), LayoutParams.MATCH_PARENT);
		
		dialogParams = new LayoutParams(
				UMAttributeHelper.getSize("80"), UMAttributeHelper.getSize("80"));

		dialogParams.gravity = Gravity.CENTER;
		sideBarParams.gravity = Gravity.RIGHT| Gravity.CENTER;
		listParams.gravity = Gravity.CENTER;

		// These calls use the two-argument addView inherited from the frame, not the one-argument
		// override below, so the views really join this layout; adding them in this order draws
		// the list at the bottom, then the popup, with the bar on top.
		addView(listView, listParams);

		addView(dialog, dialogParams);

		addView(sideBar, sideBarParams);

		sideBar.setTextView(dialog); // 设置字母对话框
		// isShowBar is always still false here, because no property can be set before construction
		// ends, so the bar always starts invisible.
		if (!isShowBar) {
			sideBar.setVisibility(View.INVISIBLE);
		}
		// 设置导航条的字母滑动监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 点击或者移动到某项上那个时的动作。

				// 该字母首次出现的位置
				
				int position = listView.getPositionForSection(s);
				if (position != -1) {
					// 定位到该分组的首行
					position = listView.getFlatListPosition(UMFloatingExpandListViewBase.getPackedPositionForGroup(position));
					Log.v("sideBar", "group index : "+position);
					listView.setSelection(position);
				}

			}
		});
	}

	public boolean isShowBar() {
		return isShowBar;
	}
	


	@Override
	public void init() {
		listView.init();
		mControl.init();
	}

	@Override
	public void setup() {
		mControl.setup();		
	}

	/**
	 * Appends className to the list's own item-view list, so order of calls is kept.
	 */
	public void addListItemView(String className) {
		listView.mItemViewMethods.add(className);
	}
	
	/**
	 * Splits on commas and trims each part. For example "a, ,b" registers "dynamic:a" and
	 * "dynamic:b", and the blank entry is skipped.
	 */
	public void setPropTemplates(String value) {
		
		String[] templates = value.split(",");
		int len = templates.length;
		
		for(int i = 0; i < len; i++) {
			
			String temp = templates[i].trim();
			
			if(!TextUtils.isEmpty(temp)){
				addListItemView("dynamic:" + temp);
			}
		}
	}	
	
	/**
	 * Keys match case-insensitively. Only templates, isshrinklist, collapsed and indexdatasource
	 * are handled here; every other key, named or not, reaches listView.setProperty unchanged.
	 */
	@Override
	public void setProperty(String key, String value) {
		
		if (key.equalsIgnoreCase("onitemcreat")) {

			listView.setProperty(key, value);

		} else if (key.equalsIgnoreCase("templates")) {
		
			setPropTemplates(value);

		}	else if (key.equalsIgnoreCase("isshrinklist")) {
			// Any value other than "true" in any case, such as "yes" or "", sets false.
			if(value.equalsIgnoreCase("true")) {
				listView.setIsshrinklist(true);
			}
			else {
				listView.setIsshrinklist(false);
			}
		}	
		
		else if (key.equalsIgnoreCase("collapsed")) {
			if(value.equalsIgnoreCase("true"))
			{
				listView.setCollapsed(true);
			}
			else {
				listView.setCollapsed(false);
			}
		} 

		
		else if (key.equalsIgnoreCase("indexdatasource")){
			// The bar is switched on before the JSON is parsed, so it stays visible with its old
			// letters if parsing fails.
			isShowBar = true;
			listView.setShowBar(isShowBar);
			// 显示组件
			sideBar.setVisibility(View.VISIBLE);
			
			JSONArray js;
			try {
				js = new JSONArray(value);

			 String[] letters = new String[js.length()];
			 int i = 0;
			 for (; i < js.length(); i++) {
			 letters[i] = js.getString(i);
			 }
			 
			 // SideBar.letters is static, so the new letters apply to every SideBar, not only this one.
			 SideBar.letters = letters;
			 
			 // With fewer than 15 letters the bar's height is count × getSize("30"); for 10
			 // letters that is 10 × getSize("30"). With 15 or more, the height is left as it was.
			 if (SideBar.letters.length < 15) {
                  // sideBarParams is the same object the bar was added with, so this changes the
                  // bar's own layout height.
                  sideBarParams.height = SideBar.letters.length
			 * UMAttributeHelper.getSize("30");
                 }
			 invalidate();
			 
			} catch (JSONException e) {
				e.printStackTrace();
			}
			 
		}
		
		else if (key.equalsIgnoreCase("bindfield")) {
			listView.setProperty(key, value);
		} 

		else if (key.equalsIgnoreCase("datasource")) {
			listView.setProperty(key, value);
		} 
		else if (key.equalsIgnoreCase("itemsource")) {
			listView.setProperty(key, value);
		} 
		 else if (key.equalsIgnoreCase("scrollto") || key.equalsIgnoreCase("rowno")) {
			listView.setProperty(key, value);
		} 
		else if (key.equalsIgnoreCase("oddnumber-background-color")) {
			listView.setProperty(key, value);
		} 
		
		else if (key.equalsIgnoreCase("even-background-color")) {
			listView.setProperty(key, value);
		} 
		else if (key.equalsIgnoreCase("oddnumber-background-img")) {
			listView.setProperty(key, value);
		} 
		else if (key.equalsIgnoreCase("even-background-img")) {
			listView.setProperty(key, value);
		} 
		else if (key.equalsIgnoreCase("linedelshow")) {
			listView.setProperty(key, value);
		} 
		
		else if (key.equalsIgnoreCase("visibleLoadMore")) {
			listView.setProperty(key, value);
		} 
		
		else if (key.equalsIgnoreCase("visibleRefresh")) {
			listView.setProperty(key, value);
		} 

		else if (key.equalsIgnoreCase("listreset")) {
			listView.setProperty(key, value);
		} 
		
		
		 else if (key.equalsIgnoreCase("slidingItems")) {
			 listView.setProperty(key, value);
		 }
		 
		 else {
			listView.setProperty(key, value);

		}

		
	}

	/**
	 * Attribute sets go to mControl, not to the list.
	 */
	@Override
	public void setProperty(UMAttributeSet attributeSet) {
		mControl.setProperty(attributeSet);
	}

	@Override
	public String getProperty(String key) {
		
		
		// The three named keys and every other key all end at listView.getProperty.
		if (key.equalsIgnoreCase("rowindex")){
			return listView.getProperty(key);
		}
		else if (key.equalsIgnoreCase("status")){

			return listView.getProperty(key);
		}
		else if (key.equalsIgnoreCase("row")){
			return listView.getProperty(key);
		}
		return listView.getProperty(key);
	}
	

	@Override
	public String getAllProperty() {
		// Returns whatever mControl.toString() produces.
		return mControl.toString();
	}

	@Override
	public void setEvent(String key, OnEventListener event) {
		mControl.setEvent(key, event);
	}


	/**
	 * Only children whose "list-type" property is non-empty are passed on to the list; others are
	 * dropped, and none join this frame. The cast throws ClassCastException for a child that is
	 * not a UMControl.
	 */
	@Override
	public void addView(View child) {
		if(child != null){
			String type = ((UMControl)child).getProperty("list-type");
			
			if(!TextUtils.isEmpty(type))
			{
				listView.addView(child);
			}
		}
	}


	@Override
	public View getItemView(int layoutId, IBinderGroup parent, int position) {
		// Always returns null; item views come from the list's binders instead.
		return null;
	}

	@Override
	public int getLevel(int relID) {
		return listView.getLevel(relID);
	}

	@Override
	public IUMListItemViewBinder getItemViewBinder(int position) {
		return listView.getItemViewBinder(position);
	}


	@Override
	public IUMListItemViewBinder getItemViewBinder() {
		return listView.getItemViewBinder();
	}

	@Override
	public void addItemViewBinder(IUMListItemViewBinder itemViewBinder) {
		listView.addItemViewBinder(itemViewBinder);
	}

	@Override
	public String getListProperty(UMEventArgs eventArgs) {
		return listView.getListProperty(eventArgs);
	}

	@Override
	public void setListProperty(UMEventArgs eventArgs) {
		listView.setListProperty(eventArgs);
	}


	@Override
	public IBinder getBinder() {
		return listView.getBinder();
	}

	@Override
	public IBinder getBinder(boolean createBinder) {
		return listView.getBinder(createBinder);
	}

	@Override
	public void setBinder(IBinder binder) {
		listView.setBinder(binder);
	}


	


}
