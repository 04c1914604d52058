/*
 * Holds the folder's ImageItem list, whose isSelected flags drive both the grid's check marks and
 * the result of getSelectImage. Thumbnails are decoded on first need and kept by path in mThumbs.
 * The scroll listener in listener, which the caller must set on the grid, turns decoding off while
 * flinging and rebinds the visible cells when the fling ends. Cell height comes from the selector,
 * and a long press hands the path back to the selector for the large view.
 */
package com.galnovex.uap.um.control.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galnovex.uap.um.control.ImageSelector;
import com.galnovex.uap.um.util.BitmapUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 图片选择器的格子：每格一张缩略图，点一下选中或取消（选中的格子右上角有勾），长按在选择器里看大图。
 * 快速滑动时不读新的缩略图，停下后再读。
 */
public class ImageSelectorAdapter extends BaseAdapter {
	private static final int THUMB = 160;

	private final Context mContext;
	private final ImageSelector mSelector;
	private final List<ImageItem> mItems;
	/**
	 * Kept for the adapter's whole life; paths that fail to decode are not stored, so they are
	 * tried again on each bind.
	 */
	private final HashMap<String, Bitmap> mThumbs = new HashMap<String, Bitmap>();
	private final Drawable mChecked = BitmapUtil.getDrawableFromSrc("", "imageselect_selected.png");
	private boolean mFling = false;

	public AbsListView.OnScrollListener listener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			mFling = scrollState == SCROLL_STATE_FLING;
			if (!mFling) {
				// Rebinding makes getView ask again for the thumbnails that were skipped during
				// the fling.
				notifyDataSetChanged();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	};

	public ImageSelectorAdapter(Context context, ImageSelector selector, List<ImageItem> items) {
		mContext = context;
		mSelector = selector;
		mItems = items;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The picked images' paths, in folder order, as a JSON array text.
	 */
	public String getSelectImage() {
		JSONArray rs = new JSONArray();
		for (ImageItem item : mItems) {
			if (item.isSelected) {
				rs.put(item.imagePath);
			}
		}
		return rs.toString();
	}

	private Bitmap thumbnail(String path) {
		Bitmap bm = mThumbs.get(path);
		// While flinging, an uncached path returns null and the cell shows only its gray
		// background.
		if (bm == null && !mFling) {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, o);
			o.inSampleSize = 1;
			// Halves until one more halving would drop either side below 160: for example,
			// 1200x900 stops at 4 (300x225), because 8 would give 150x112.
			while (o.outWidth / (o.inSampleSize * 2) >= THUMB && o.outHeight / (o.inSampleSize * 2) >= THUMB) {
				o.inSampleSize *= 2;
			}
			o.inJustDecodeBounds = false;
			bm = BitmapFactory.decodeFile(path, o);
			if (bm != null) {
				mThumbs.put(path, bm);
			}
		}
		return bm;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ImageItem item = mItems.get(position);
		FrameLayout cell = (FrameLayout) convertView;
		if (cell == null) {
			cell = new FrameLayout(mContext);
			cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					mSelector.getRowHeight()));
			ImageView image = new ImageView(mContext);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setAdjustViewBounds(true);
			image.setBackgroundColor(Color.LTGRAY);
			cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
			ImageView check = new ImageView(mContext);
			check.setImageDrawable(mChecked);
			cell.addView(check, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		}
		((ImageView) cell.getChildAt(0)).setImageBitmap(thumbnail(item.imagePath));
		final View check = cell.getChildAt(1);
		check.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
		// Only the flag and the check mark change; nothing is reported, and the selection is read
		// later through getSelectImage.
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item.isSelected = !item.isSelected;
				check.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
			}
		});
		cell.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				mSelector.showImageView(item.imagePath);
				return true;
			}
		});
		return cell;
	}
}
