/*
 * Turns a JSON array in the context into the rows of a list and serves as that list's adapter.
 * dataBinding reads the array, setRows flattens it into mRows with each row's level and its group
 * and child index, and show attaches or refreshes the adapter. getView builds a row view from a
 * template once, gathers the binders inside it, and on every call rebinds them to the row at that
 * position, by a path into the context or, for detached rows, to the row object itself.
 * editItemData and delItemData change the array in place and then rebuild the flat rows.
 */
package com.galnovex.uap.um.binder;

import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.galnovex.uap.um.base.IUMListItemViewBinder;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.UMListViewBase;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.control.list.XListItemView;
import com.galnovex.uap.um.core.IUMContextAccessor;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.core.XJSON;
import com.galnovex.uap.um.third.ThirdControl;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The binder and adapter of a UMListViewBase: its rows are the objects of the array at the list's
 * bind field. With "orders,lines" each object of "orders" is a group row (level 0) followed by the
 * objects of its "lines" array as child rows (level 1). A row is built from the list's template of
 * its level, and each bound control in it is bound to a path under its row, e.g. field "sl" of the
 * third order reads "orders[2].sl" and of its first line "orders[2].lines[0].sl", so collecting
 * writes back into the window context. A click on a control of a row hands the row's index
 * ("rowindex") to the control's onclick handler.
 */
public class UMListBinder extends BaseAdapter implements IBinder {
	private static final String TAG = "UMListBinder";

	/**
	 * Normally the window context; rows that are not detached bind through it by path, so their
	 * edits reach the window's data.
	 */
	private IUMContextAccessor mDataSource;
	private BindInfo mBindInfo;
	private View mControl;
	private boolean mAutoCollect = true;

	/** The array the rows come from; in the window context unless mDetached. */
	private JSONArray mSource = null;
	/**
	 * Rows set by setSingleData, or read from JSON text, are not in the context: each binds to its
	 * own object.
	 */
	private boolean mDetached = false;
	/**
	 * Rows in display order, each group followed by its children; mLevels holds the level at the
	 * same position.
	 */
	private final ArrayList<JSONObject> mRows = new ArrayList<JSONObject>();
	private final ArrayList<Integer> mLevels = new ArrayList<Integer>();
	/** Row to {0: group index, 1: child index}. */
	private final SparseArray<HashMap<Integer, Integer>> mDataIndex =
			new SparseArray<HashMap<Integer, Integer>>();
	/** The binders of each row view made. */
	private final ArrayList<SimpleBinderGroup> mBinderList = new ArrayList<SimpleBinderGroup>();

	public UMListBinder(IUMContextAccessor ac) {
		mDataSource = ac;
	}

	@Override
	public void setBindInfo(BindInfo info) {
		mBindInfo = info;
	}

	@Override
	public BindInfo getBindInfo() {
		return mBindInfo;
	}

	@Override
	public void setDataSource(IUMContextAccessor value) {
		mDataSource = value;
	}

	@Override
	public IUMContextAccessor getDataSource() {
		return mDataSource;
	}

	@Override
	public void setControl(View control) {
		mControl = control;
	}

	@Override
	public View getControl() {
		return mControl;
	}

	private UMListViewBase getListView() {
		return (UMListViewBase) mControl;
	}

	private String[] getFields() {
		// E.g. "orders,lines" gives ["orders", "lines"]; only the first two names are ever read.
		return mBindInfo.getBindField().split(",");
	}

	/**
	 * One level of rows: the bind field names no child array.
	 */
	public boolean isSingle() {
		return getFields().length == 1;
	}

	/**
	 * The array (or its JSON text) at the bind field, "" when there is none.
	 */
	@Override
	public Object getValue() {
		try {
			// Only the first name is read here; child arrays come from each group object in
			// setRows.
			Object v = mDataSource.getValue(getFields()[0]);
			return v == null ? "" : v;
		} catch (JSONException e) {
			return "";
		}
	}

	/**
	 * Reads the rows from the context and shows them.
	 */
	@Override
	public void dataBinding() {
		Object value = getValue();
		JSONArray rows = null;
		// Set before setRows and show, since bindRow reads it for every row drawn afterwards.
		mDetached = !(value instanceof JSONArray);
		if (!mDetached) {
			rows = (JSONArray) value;
		} else if (!Common.isEmpty(value.toString())) {
			try {
				rows = new JSONArray(value.toString());
			} catch (JSONException e) {
				// Text that does not parse is logged and also gives no rows.
				Log.w(TAG, "not an array - " + mBindInfo.getBindField(), e);
			}
		}
		setRows(rows);
		show();
	}

	/**
	 * Shows the given rows in place of the context's; they bind to their own objects.
	 */
	public void setSingleData(JSONArray data) {
		mDetached = true;
		setRows(data);
	}

	/**
	 * Rebuilds the flat rows from scratch. E.g. with "orders,lines" and [{lines:[x, y]}, {}] the
	 * rows are the first group, x, y and the second group, with levels 0, 1, 1, 0 and data index
	 * {0:0}, {0:0,1:0}, {0:0,1:1}, {0:1}.
	 */
	private void setRows(JSONArray source) {
		mSource = source;
		mRows.clear();
		mLevels.clear();
		mDataIndex.clear();
		if (source == null) {
			return;
		}
		String[] fields = getFields();
		for (int g = 0; g < source.length(); g++) {
			JSONObject group = source.optJSONObject(g);
			// Non-object entries are skipped but still counted by g, so a row's group index stays
			// its index in the array.
			if (group == null) {
				continue;
			}
			addRow(group, 0, g, -1);
			// A single-level list never looks for children, and a group without that array gets
			// none.
			JSONArray children = fields.length > 1 ? group.optJSONArray(fields[1]) : null;
			for (int c = 0; children != null && c < children.length(); c++) {
				JSONObject child = children.optJSONObject(c);
				if (child != null) {
					addRow(child, 1, g, c);
				}
			}
		}
	}

	private void addRow(JSONObject row, int level, int group, int child) {
		HashMap<Integer, Integer> index = new HashMap<Integer, Integer>();
		index.put(0, group);
		if (child >= 0) {
			index.put(1, child);
		}
		// The key is the size before the add, which is this row's position, so these three steps
		// must keep this order.
		mDataIndex.put(mRows.size(), index);
		mLevels.add(level);
		mRows.add(row);
	}

	/**
	 * Sets this binder as the list's adapter (first time) or refreshes the rows; then scrolls where
	 * the list's "scrollto" says and shows its "nodataPage" control only when there are no rows.
	 */
	private void show() {
		UMListViewBase list = getListView();
		if (list.getAdapter() == null) {
			list.setAdapter(this);
		} else {
			notifyDataSetChanged();
		}
		// Scrolling is skipped when there are no rows.
		if (!Common.isEmpty(list.getScrollTo()) && getCount() != 0) {
			list.scrollTo(list.getScrollTo());
		}
		if (!Common.isEmpty(list.getBlankPageID()) && list.getContext() instanceof UMActivity) {
			View blank = ((UMActivity) list.getContext()).getControl(list.getBlankPageID());
			if (blank != null) {
				blank.setVisibility(getCount() == 0 ? View.VISIBLE : View.GONE);
			}
		}
	}

	/**
	 * Row to its group and child index in the data (see UMListViewBase.getBindfieds).
	 */
	public SparseArray<HashMap<Integer, Integer>> getDataIndex() {
		return mDataIndex;
	}

	/**
	 * 0 for a group (or single-level) row, 1 for a child row.
	 */
	public int getLevel(int position) {
		return mLevels.get(position);
	}

	public ArrayList<SimpleBinderGroup> getBinderList() {
		return mBinderList;
	}

	/**
	 * Replaces the data of a row (the list's current row when position is null) with the JSON
	 * object given, in the context too.
	 */
	public void editItemData(String value, Integer position) {
		int row = position == null ? getListView().getCurrentRow() : position;
		HashMap<Integer, Integer> index = mDataIndex.get(row);
		try {
			JSONObject item = new JSONObject(value);
			// A child row replaces its entry in its group's child array; a group row replaces the
			// whole group object, its child array included.
			if (index.containsKey(1)) {
				mSource.optJSONObject(index.get(0)).optJSONArray(getFields()[1]).put(index.get(1), item);
			} else {
				mSource.put(index.get(0), item);
			}
		} catch (JSONException e) {
			Log.w(TAG, "not an object - " + value, e);
			return;
		}
		// The rows are rebuilt because a new group object may bring a different number of
		// children.
		setRows(mSource);
		notifyDataSetChanged();
	}

	/**
	 * Removes a row's data (in the context too); a group goes with its children.
	 */
	public void delItemData(int position) {
		HashMap<Integer, Integer> index = mDataIndex.get(position);
		if (index.containsKey(1)) {
			// Removing shifts every later entry down by one, so the indexes after it change and
			// the rows must be rebuilt.
			mSource.optJSONObject(index.get(0)).optJSONArray(getFields()[1]).remove(index.get(1));
		} else {
			mSource.remove(index.get(0));
		}
		setRows(mSource);
	}

	/**
	 * The row view at a list position (headers counted): the one shown, or else one made for it.
	 */
	public View getViewByPosition(int pos, ListView listView, View convertView) {
		int first = listView.getFirstVisiblePosition();
		// pos counts header views, as the list's child positions do, so a visible row is returned
		// directly.
		if (pos >= first && pos < first + listView.getChildCount()) {
			return listView.getChildAt(pos - first);
		}
		// Headers are subtracted to get the adapter row, e.g. with one header, list position 5 is
		// row 4.
		int row = pos - listView.getHeaderViewsCount();
		return row >= 0 && row < getCount() ? getView(row, convertView, listView) : null;
	}

	@Override
	public int getCount() {
		return mRows.size();
	}

	@Override
	public Object getItem(int position) {
		return mRows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// At least one type, even when the list has no templates.
		return Math.max(1, getListView().getItemViewCount());
	}

	/**
	 * The template of the row's level.
	 */
	@Override
	public int getItemViewType(int position) {
		// Levels past the last template fall back to it, e.g. with one template both levels use
		// type 0, and with two, child rows use type 1.
		return Math.min(mLevels.get(position), getViewTypeCount() - 1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UMListViewBase list = getListView();
		int type = getItemViewType(position);
		XListItemView row;
		// A reused view keeps the binders found when it was built for this type; a row left slid
		// open for deletion is closed first.
		if (convertView instanceof XListItemView) {
			row = (XListItemView) convertView;
			row.closeDeleteStatus();
		} else {
			row = new XListItemView(list.getContext());
			SimpleBinderGroup group = new SimpleBinderGroup();
			View item = list.getItemView(type, group, position);
			if (item != null) {
				row.addView(item);
				row.setViewMove(getMovingView(item));
				// Gathers the binders of the controls inside the template into this row's group.
				collectBinders(item, group);
			}
			// The group is kept at key 0 of the row and in mBinderList, which dataCollect walks.
			SparseArray<SimpleBinderGroup> groups = new SparseArray<SimpleBinderGroup>();
			groups.put(0, group);
			row.setBinderGroup(groups);
			mBinderList.add(group);
		}
		// Runs for new and reused rows alike, so a recycled view shows the data of its new
		// position.
		bindRow(row.getBinderGroup().get(0), position);
		if (list.getContext() instanceof UMActivity) {
			UMEventArgs args = new UMEventArgs((UMActivity) list.getContext());
			args.put("rowindex", position);
			bindRowClicks(row, args);
		}
		// Position 0, the first and so odd-numbered row, takes the odd colours; an image wins over
		// a colour, and 0 means none is set.
		int color = position % 2 == 0 ? list.getOddNumberColor() : list.getEvenNumberColor();
		int img = position % 2 == 0 ? list.getOddNumberImg() : list.getEvenNumberImg();
		if (img != 0) {
			row.setBackgroundResource(img);
		} else if (color != 0) {
			row.setBackgroundColor(color);
		}
		// A template's own item binder runs after the fields are bound, with the row's JSON
		// object.
		IUMListItemViewBinder itemBinder = list.getItemViewBinder(type);
		if (itemBinder != null) {
			itemBinder.bindItemView(row, mRows.get(position), position);
		}
		// The handler gets both the position and the row object.
		if (list.getProperty("onitemcreate") != null && list.getContext() instanceof UMActivity) {
			UMEventArgs args = new UMEventArgs((UMActivity) list.getContext());
			args.put("rowindex", position);
			args.put("row", mRows.get(position));
			list.getmControl().onEvent("onitemcreate", list, args);
		}
		return row;
	}

	/**
	 * The list wraps each template in a layout whose delete button lies under the template; the
	 * template is what slides aside.
	 */
	private View getMovingView(View item) {
		View button = item.findViewById(UMListViewBase.BUTTONVIEW);
		if (button != null && button.getParent() instanceof ViewGroup) {
			ViewGroup wrapper = (ViewGroup) button.getParent();
			// The template is the child right after the delete button in its wrapper.
			View template = wrapper.getChildAt(wrapper.indexOfChild(button) + 1);
			if (template != null) {
				return template;
			}
		}
		return item;
	}

	private void collectBinders(View view, SimpleBinderGroup group) {
		// Depth first in child order; a bindable container is descended too, and binders without
		// bind info are skipped.
		if (view instanceof IBindingAble) {
			IBinder binder = ((IBindingAble) view).getBinder();
			if (binder != null && binder.getBindInfo() != null) {
				group.addBinderToGroup(binder);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) view;
			for (int i = 0; i < vg.getChildCount(); i++) {
				collectBinders(vg.getChildAt(i), group);
			}
		}
	}

	/**
	 * Each control of the row with an onclick handler hands the row's arguments ("rowindex") to
	 * it when clicked.
	 */
	private void bindRowClicks(View view, UMEventArgs args) {
		// Registered again on every getView, so a reused row hands its current position.
		if (view instanceof UMThirdControl) {
			String method = ((UMThirdControl) view).getProperty(ThirdControl.ON_CLICK);
			if (!Common.isEmpty(method)) {
				ThirdControl.isEventAndProcessTheEvent(view, ThirdControl.ON_CLICK, method, args);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) view;
			for (int i = 0; i < vg.getChildCount(); i++) {
				bindRowClicks(vg.getChildAt(i), args);
			}
		}
	}

	/**
	 * Points each binder of the row at its field under the row, and binds it.
	 */
	private void bindRow(SimpleBinderGroup group, int position) {
		// Detached rows have no path in the context; for the others the list gives the row's path,
		// e.g. "orders[2]" or "orders[2].lines[0]".
		String rowPath = mDetached ? null : getListView().getBindfieds(this, position);
		for (IBinder binder : group.values()) {
			// The path is built from the original field rather than the current one, so rebinding
			// a reused row does not stack paths.
			String field = binder.getBindInfo().getOriginField().trim();
			if (mDetached) {
				binder.getBindInfo().setBindField(field);
				// Each binder gets a new XJSON over the row object, so fields are read relative to
				// it.
				binder.setDataSource(new XJSON(mRows.get(position)));
			} else {
				binder.getBindInfo().setBindField(rowPath + "." + field);
				binder.setDataSource(mDataSource);
			}
			binder.dataBinding();
		}
	}

	/**
	 * A list's rows are collected by their own controls, while the list is in edit status
	 * (allowdatacollect).
	 */
	@Override
	public void dataCollect() {
		if (getListView().getAllowDataCollect()) {
			// The groups of every row view built are collected, not only the visible ones.
			for (SimpleBinderGroup group : mBinderList) {
				group.collectAll();
			}
		}
	}

	/**
	 * A list has no single value to collect.
	 */
	@Override
	public void dataCollect(String value) {
	}

	@Override
	public boolean isAutoCollect() {
		return mAutoCollect;
	}

	@Override
	public void setAutoCollect(boolean auto) {
		mAutoCollect = auto;
	}
}
