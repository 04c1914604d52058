/*
 * Adapts a JSON array of groups, each holding a child array, to an expandable list and binds every
 * row's widgets from that JSON. The wrapped binder's bind field is a comma pair: the first part
 * names the group array in the page data, the second names the child array inside each group
 * object. dataBinding reads the group array as text and hands it to dataAll, which rebuilds
 * mDataGroup, tags the groups with section letters and expands them; the list then calls
 * getGroupView and getChildView, which create or reuse an XListItemView and push group or child
 * JSON into its binders. setControl must run before data arrives, because it sets mView and
 * installs the wrapping adapter.
 */
package com.galnovex.uap.um.binder;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.control.floating.AZGroupList;
import com.galnovex.uap.um.control.floating.FloatingExpBaseListAdapter;
import com.galnovex.uap.um.control.floating.SideBar;
import com.galnovex.uap.um.control.floating.UMFloatingExpandListViewBase;
import com.galnovex.uap.um.control.list.XListItemView;
import com.galnovex.uap.um.core.ActionProcessor;
import com.galnovex.uap.um.core.IUMContextAccessor;
import com.galnovex.uap.um.core.XJSON;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("UseSparseArrays")
public class GroupListBinder extends BaseExpandableListAdapter implements IBinder,IBinderGroup {
	/**
	 * Set by setControl; getGroup, the view builders and dataAll dereference it, so they need
	 * setControl first.
	 */
	private UMFloatingExpandListViewBase mView;
	/**
	 * One JSONObject per group in display order, rebuilt on each dataAll.
	 */
	protected ArrayList<JSONObject> mDataGroup;
	/**
	 * Holds binders added through the IBinderGroup methods, separate from the per-row groups built
	 * in the view methods.
	 */
	protected SimpleBinderGroup mGroup = new SimpleBinderGroup();
	/**
	 * Carries the bind info, data source and control this adapter delegates to; only the
	 * constructor taking an accessor creates it.
	 */
	private UMBinder binder = null;
	private boolean mIsAutoCollect = true;

	public GroupListBinder() {
		mDataGroup = new ArrayList<JSONObject>();
	}

	public final static int IDRES = 2146566144;
	public final static String IDREVALUE = "*";

	public GroupListBinder(IUMContextAccessor ac) {
		mDataGroup = new ArrayList<JSONObject>();
		binder = new UMTextBinder(ac);
	}

	public int getGroupCount() {
		int i = 0;
		try {
			i = (mDataGroup.size());
		} catch (Exception e) {
		}
		return i;
	}

	/**
	 * Maps a group header (childindex -1) or a child to its flat row. Example: group 0 with 3
	 * children and group 1 with 2 children; group 2's header is at 7 and its first child at 8.
	 */
	public int getRowIndex(int groupindex, int childindex) {
		int rowindex = 0;
		if (groupindex == 0) {
			if (childindex == -1) {
				return rowindex;
			} else {
				return rowindex + childindex + 1;
			}
		}

		for (int i = 0; i < groupindex; i++) {
			// Group 0 adds only its children; the +1 or +2 below supplies the one header left out,
			// so every earlier header is counted once.
			if (i == 0) {
				rowindex += getChildrenCount(i);
			} else {
				rowindex += getChildrenCount(i) + 1;
			}
		}
		if (childindex == -1) {
			rowindex += 1;
		} else {
			rowindex += childindex + 2;
		}

		return rowindex;
	}

	public Object getGroup(int groupPosition) {
		// The section letter is rewritten on each call while the side bar shows, so a group always
		// carries the letter for its current position.
		if (mView.isShowBar()) {
			try {
				// Only the first SideBar.letters.length groups get a section letter. Positions past the
				// data return null.
				if (groupPosition < SideBar.letters.length && groupPosition < mDataGroup.size()) {
					mDataGroup.get(groupPosition).put("section",
							SideBar.letters[groupPosition]);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return groupPosition < mDataGroup.size() ? mDataGroup
				.get(groupPosition) : null;
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Counts headers plus children: two groups with 3 and 2 children give 7.
	 */
	public int getCount() {
		int cont = 0;
		for (int i = 0; i < getGroupCount(); i++) {
			cont += getChildrenCount(i);
		}
		return getGroupCount() + cont;
	}

	/**
	 * Returns the first group whose section equals the letter, or -1 when none matches; 0 comes
	 * back only when the list is null.
	 */
	public int getPositionForSection(String section) {
		if (mDataGroup != null) {
			for (int i = 0; i < mDataGroup.size(); i++) {
				if (mDataGroup.get(i).optString("section").equals(section))
					return i;
			}
		} else {
			return 0;
		}
		return -1;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		XListItemView rsView = null;
		View rsViewSubItem;
		SparseArray<View> viewHolder = null;
		// The expand map is fetched lazily and shared with dataAll; every rendered header records
		// its expanded state so a later rebind can restore it.
		if (mExp == null) {
			mExp = mView.getExpandGroup();
		}
		mExp.put(groupPosition, isExpanded);
		// A new header is built from item template 0 with its own binder group stored under key 0,
		// which getBinderGroup().get(0) below depends on.
		if (convertView == null) {
			rsView = XListItemView.createGroup(mView, -1, groupPosition, true);
			SparseArray<SimpleBinderGroup> groups = new SparseArray<SimpleBinderGroup>();
			SimpleBinderGroup group = new SimpleBinderGroup();
			rsViewSubItem = mView.getItemView(0, group, groupPosition);
			rsView.addView(rsViewSubItem);
			rsView.setViewMove(rsViewSubItem);
			groups.put(0, group);
			rsView.setTag(viewHolder);
			rsView.setBinderGroup(groups);
		} else {
			Log.d("getview", "use old");
			rsView = (XListItemView) convertView;
			// A recycled header may have shown another group, so its index is reset and any open
			// delete state is closed before rebinding.
			rsView.setGroupIndex(groupPosition);
			rsView.closeDeleteStatus();
		}
		SimpleBinderGroup g = rsView.getBinderGroup().get(0);
		// Nested bindable controls are bound first, then the row's own binder group receives the
		// group JSON.
		controlDataBinding(rsView, groupPosition, -1);
		runGroup(g, rsView, groupPosition);
		// The script event fires only when the list has an onitemcreate property.
		if (mView.getProperty("onitemcreate") != null) {
			toJSMethodGroup(groupPosition, getGroup(groupPosition));
		}
		return rsView;
	}

	/**
	 * Walks the view tree depth first; a bindable view with an origin field gets an indexed path
	 * into the page data, otherwise it binds straight to the group object. Example: list field
	 * "groups,items", group 1, child 2, origin "name" becomes "groups[1].items[2].name"; for a
	 * header it becomes "groups[1].name".
	 */
	public void controlDataBinding(View parent, int groupPosition,
			int childPosition) {
		if (parent instanceof IBindingAble) {
			IBinder binder = ((IBindingAble) parent).getBinder();
			// The time is used only in the log line below; the int-cast millis still subtract
			// correctly over short spans.
			int start = (int) System.currentTimeMillis();
			if (binder != null && binder.getBindInfo() != null) {
				binder.setAutoCollect(true);
				String[] bindfields = this.getBindInfo().getBindField()
						.split(",");
				String cbf = binder.getBindInfo().getOriginField().trim();
				// A child path reads bindfields[1], so the list's bind field needs both comma
				// parts whenever child rows carry origin fields.
				if (!TextUtils.isEmpty(cbf) && bindfields != null) {
					if (childPosition != -1)
						cbf = bindfields[0] + "[" + groupPosition + "]."
								+ bindfields[1] + "[" + childPosition + "]."
								+ cbf;
					else
						cbf = bindfields[0] + "[" + groupPosition + "]." + cbf;
					binder.getBindInfo().setBindField(cbf);
					binder.setDataSource((IUMContextAccessor) mView
							.getContext());
				} else {
					binder.getBindInfo().getBindField();
					JSONObject groupData = mDataGroup.get(groupPosition);
					binder.setDataSource(new XJSON(new XJSON(groupData)));
				}
				binder.dataBinding();
			}
			Log.v("GroupListbindr", "组 ：" + groupPosition + "，子 ：" + childPosition
					+ "用时 ： " + ((int) System.currentTimeMillis() - start));
		}
		// Recursion reaches every descendant, so bindable controls nested inside layouts are bound
		// too.
		if (parent instanceof ViewGroup) {
			ViewGroup p = (ViewGroup) parent;
			for (int i = 0; i < p.getChildCount(); i++) {
				controlDataBinding(p.getChildAt(i), groupPosition, childPosition);
			}
		}
	}

	/**
	 * Points each binder in the row's group at the child object picked by the second bind-field
	 * part, binds it, and attaches it to a bindable control.
	 */
	public void runChild(SimpleBinderGroup group, XListItemView rsView,
			int groupPosition, int childPosition) {
		Iterator<IBinder> values = group.values().iterator();
		while (values.hasNext()) {
			IBinder binder = values.next();
			if (binder != null) {
				try {
					String bindField = this.binder.getBindInfo()
							.getBindField().split(",")[1];
					JSONObject groupData = mDataGroup.get(groupPosition);
					// A missing child array or an index past its end throws JSONException, which
					// is only logged; that binder keeps its previous data source and still binds.
					JSONArray array = (JSONArray) groupData.get(bindField);
					binder.setDataSource(new XJSON(array
							.getJSONObject(childPosition)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				View ctl = binder.getControl();
				if (ctl != null) {
					binder.dataBinding();
					if (ctl instanceof IBindingAble) {
						((IBindingAble) ctl).setBinder(binder);
					}
				}
			}
		}
	}

	/**
	 * Like runChild, but each binder gets the whole group object from getGroup, which also
	 * refreshes its section letter.
	 */
	public void runGroup(SimpleBinderGroup group, XListItemView rsView,
			int position) {
		Iterator<IBinder> values = group.values().iterator();
		while (values.hasNext()) {
			IBinder binder = values.next();
			if (binder != null) {
				binder.setDataSource(new XJSON((JSONObject) getGroup(position)));
				View ctl = binder.getControl();
				if (ctl != null) {
					binder.dataBinding();
					if (ctl instanceof IBindingAble) {
						((IBindingAble) ctl).setBinder(binder);
					}
				}
			}
		}
	}

	/**
	 * Reads the child array named by the second bind-field part; a group without it logs the
	 * exception and counts as 0 children.
	 */
	public int getChildrenCount(int groupPosition) {
		int length = 0;
		try {
			String bindField = this.binder.getBindInfo().getBindField()
					.split(",")[1];
			JSONArray children = mDataGroup.get(groupPosition)
					.getJSONArray(bindField);
			length = children.length();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return length;
	}

	/**
	 * A child index of -1 returns the whole child array instead of one element; a JSON failure
	 * returns null.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		Object o = null;
		try {
			String bindField = this.binder.getBindInfo().getBindField()
					.split(",")[1];
			o = childPosition == -1 ? mDataGroup.get(groupPosition)
					.getJSONArray(bindField) : mDataGroup.get(groupPosition)
					.getJSONArray(bindField).getJSONObject(childPosition);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return o;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Mirrors getGroupView using item template 1; the group and child indexes are set for new and
	 * recycled rows alike.
	 */
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		XListItemView rsView;
		View rsViewSubItem;
		SparseArray<View> viewHolder = null;
		if (convertView == null) {
			rsView = XListItemView
					.createGroup(mView, -1, groupPosition, false);
			SparseArray<SimpleBinderGroup> groups = new SparseArray<SimpleBinderGroup>();
			SimpleBinderGroup group = new SimpleBinderGroup();
			rsViewSubItem = mView.getItemView(1, group, groupPosition);
			rsView.addView(rsViewSubItem);
			rsView.setViewMove(rsViewSubItem);
			groups.put(0, group);
			rsView.setTag(viewHolder);
			rsView.setBinderGroup(groups);
		} else {
			Log.d("getview", "use old");
			rsView = (XListItemView) convertView;
			rsView.closeDeleteStatus();
		}
		rsView.setGroupIndex(groupPosition, childPosition);
		SimpleBinderGroup g = rsView.getBinderGroup().get(0);
		controlDataBinding(rsView, groupPosition, childPosition);
		runChild(g, rsView, groupPosition, childPosition);
		if (mView.getProperty("onitemcreate") != null) {
			toJSMethodChild(groupPosition, childPosition, getChild(groupPosition, childPosition));
		}
		return rsView;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/* 以下是IBinder的实现 */
	public void setControl(View v) {
		// An AZGroupList wraps the real list, so the adapter attaches to the inner list view while
		// the wrapped binder keeps the outer control.
		if (v instanceof AZGroupList) {
			mView = ((AZGroupList) v).getListView();
		} else {
			mView = (UMFloatingExpandListViewBase) v;
		}
		// The list receives this adapter through FloatingExpBaseListAdapter rather than directly.
		FloatingExpBaseListAdapter wrapperAdapter = new FloatingExpBaseListAdapter(
				this);
		mView.setAdapter(wrapperAdapter);
		binder.setControl(v);
	}

	/**
	 * Expects a JSON array string. An empty array clears the groups shown and returns early.
	 */
	public void dataAll(String value) throws JSONException {
		if (mDataGroup == null)
			mDataGroup = new ArrayList<JSONObject>();
		// Parsing happens before clearing, so malformed text throws with the old groups still in
		// place.
		JSONArray jsonArray = new JSONArray(value);
		mDataGroup.clear();
		if (jsonArray.length() == 0) {
			return;
		}
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject item = jsonArray.getJSONObject(i);
			// Group i takes the letter at index i; groups past the end of SideBar.letters get no
			// section.
			if (i < SideBar.letters.length) {
				item.put("section", SideBar.letters[i]);
			}
			mDataGroup.add(item);
		}
		if (mExp == null) {
			mExp = mView.getExpandGroup();
		}
		boolean isExpand = mView.isIsshrinklist();
		for (int i = 0; i < getGroupCount(); i++) {
			// A group expands when its remembered state (defaulting to not collapsed) says so, or
			// in every case when the shrink-list flag is off.
			if (mExp.get(i, !mView.isCollapsed()) || !isExpand) {
				mView.expandGroup(i);
			}
		}
		if (mView.getAdaptiveHeight()) {
			getAdatperHeight(mView);
		}
	}

	/**
	 * Group index to expanded flag, taken lazily from mView.getExpandGroup.
	 */
	SparseArray<Boolean> mExp;

	/**
	 * Sets the list height to the group template height times the group count plus the child
	 * template height times the child count, plus the header height when two header views exist.
	 * Example: 3 groups at 40 and 5 children at 60 give 420.
	 */
	private void getAdatperHeight(UMFloatingExpandListViewBase mView2) {
		int groupcount = getGroupCount();
		int childcount = 0;
		for (int i = 0; i < groupcount; i++) {
			childcount += getChildrenCount(i);
		}
		View group = mView.getItemView(0, new SimpleBinderGroup(), 0);
		View child = mView.getItemView(1, new SimpleBinderGroup(), 1);
		int groupH = viewAdapterHeight(group);
		int childH = viewAdapterHeight(child);
		int h = groupH * groupcount + childH * childcount;
		// Templates without a fixed height, such as wrap_content (-2), can make the sum
		// non-positive, and then nothing is resized.
		if (h > 0) {
			int headerHeight = 0;
			if (mView.getHeaderViewsCount() == 2 && mView.getmHeader() != null) {
				headerHeight = mView.getmHeader().getLayoutParams().height;
			}
			h = h + headerHeight;
			mView.setRealHeight(h);
			// The parent is cast to FrameLayout, so the list must sit directly inside one.
			FrameLayout parent = (FrameLayout) mView.getParent();
			parent.getLayoutParams().height = h;
			mView.requestLayout();
		}
	}

	/**
	 * Returns the layout-params height: a pixel value or a negative constant such as MATCH_PARENT
	 * (-1); both branches read the same params.
	 */
	public int viewAdapterHeight(View group) {
		ViewGroup.LayoutParams lp = group.getLayoutParams();
		if (group instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) group;
			lp = vg.getLayoutParams();
		}
		return lp.height;
	}

	/**
	 * Packs the row JSON and its indexes into an event object and fires onitemcreate on the list's
	 * control.
	 */
	private void toJSMethodChild(int groupPosition, int childPosition,
			Object data) {
		UMEventArgs args = ActionProcessor.getUMEventArgs(mView);
		JSONObject obj = new JSONObject();
		try {
			obj.put("itemtype", "child");
			obj.put("row", data);
			obj.put("childindex", childPosition);
			obj.put("groupindex", groupPosition);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		args.put("event", obj);
		mView.getmControl().onEvent("onitemcreate", mView,
				args);
	}

	private void toJSMethodGroup(int groupPosition, Object data) {
		UMEventArgs args = ActionProcessor.getUMEventArgs(mView);
		JSONObject obj = new JSONObject();
		try {
			obj.put("itemtype", "group");
			obj.put("row", data);
			obj.put("groupindex", groupPosition);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		args.put("event", obj);
		mView.getmControl().onEvent("onitemcreate", mView,
				args);
	}

	@Override
	public void setBindInfo(BindInfo info) {
		binder.setBindInfo(info);
	}

	@Override
	public BindInfo getBindInfo() {
		return binder.getBindInfo();
	}

	@Override
	public void setDataSource(IUMContextAccessor value) {
		binder.setDataSource(value);
	}

	@Override
	public IUMContextAccessor getDataSource() {
		return binder.getDataSource();
	}

	@Override
	public View getControl() {
		return binder == null ? null : binder.getControl();
	}

	@Override
	public Object getValue() {
		try {

			// With a comma pair only the first part, the group array, is read from the page
			// context; a single field is read as given.
			String[] fields = binder.getBindInfo().getBindField().split(",");
			String bindField;
			if (fields.length > 1)
				bindField = fields[0];
			else
				bindField = binder.getBindInfo().getBindField();
			return getDataSource().getUMContext().getString(bindField);
		} catch (Exception e) {
			// Any failure becomes a RuntimeException that carries the bind field.
			throw new RuntimeException("绑定信息错误 - "
					+ binder.getBindInfo().getBindField() + "["
					+ e.getMessage() + "]");
		}
	}

	@Override
	public void dataBinding() {
		// Malformed JSON is logged, the old groups stay, and the list is still refreshed.
		String value = getValue().toString();
		try {
			dataAll(value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		notifyDataSetChanged();
	}

	@Override
	public void dataCollect(String value) {
	}

	@Override
	public void dataCollect() {

	}

	@Override
	public boolean isAutoCollect() {
		return mIsAutoCollect;
	}

	@Override
	public void setAutoCollect(boolean auto) {
		mIsAutoCollect = auto;
	}

	@Override
	public void collectAll() {
	}

	@Override
	public void addBinderToGroup(int id, IBinder binder) {
		// The id is ignored; every binder goes into mGroup.
		addBinderToGroup(binder);
	}

	@Override
	public void addBinderToGroup(IBinder binder) {
		mGroup.addBinderToGroup(binder);
	};

	@Override
	public void bindingAll() {
		mGroup.bindingAll();
	};

	@Override
	public Collection<IBinder> values() {
		return mGroup.values();
	}
}
