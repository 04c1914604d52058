/*
 * Binds each ImageItem to a grid cell: a center-cropped thumbnail decoded from the file on every
 * bind, plus a check mark over the top right corner. A tap flips the item's isSelected, adds or
 * removes its path in map under the position as text, and reports map's size. The count therefore
 * only follows taps made through this adapter.
 */
package com.galnovex.uap.um.control.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.galnovex.uap.um.util.BitmapUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选图页的格子：正方形缩略图，点一下选中或取消。选中的图片在 map 里（键是位置，值是路径），
 * 每次变化都把选中的张数报给 TextCallback。
 */
public class ImageGridAdapter extends BaseAdapter {

	public interface TextCallback {
		void onListen(int count);
	}

	private static final int THUMB = 160;

	public Map<String, String> map = new HashMap<String, String>();

	private final Activity mActivity;
	private final List<ImageItem> mDataList;
	private final GridView mGridView;
	private TextCallback mTextCallback = null;

	public ImageGridAdapter(Activity activity, List<ImageItem> list, GridView gridView) {
		mActivity = activity;
		mDataList = list;
		mGridView = gridView;
	}

	public void setTextCallback(TextCallback listener) {
		mTextCallback = listener;
	}

	@Override
	public int getCount() {
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ImageItem item = mDataList.get(position);
		FrameLayout cell = (FrameLayout) convertView;
		if (cell == null) {
			// Three columns with two gaps: for example, a 720 px grid with 6 px spacing gives 236
			// px. Before the grid is laid out its width is 0, and the 160 px fallback is used.
			// Recycled cells keep the height they were made with.
			int side = (mGridView.getWidth() - mGridView.getHorizontalSpacing() * 2) / 3;
			cell = new FrameLayout(mActivity);
			cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, side > 0 ? side : THUMB));
			ImageView image = new ImageView(mActivity);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setBackgroundColor(Color.DKGRAY);
			cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
			ImageView check = new ImageView(mActivity);
			check.setImageDrawable(BitmapUtil.getDrawableFromSrc("", "imageselect_selected.png"));
			cell.addView(check, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		}
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(item.imagePath, o);
		// Shrinks by the shorter side divided by 160, e.g. 3000x4000 gives 18. A file that cannot
		// be read leaves the size at -1, so the factor falls back to 1 and the decode yields null,
		// an empty image.
		o.inSampleSize = Math.max(1, Math.min(o.outWidth, o.outHeight) / THUMB);
		o.inJustDecodeBounds = false;
		Bitmap bm = BitmapFactory.decodeFile(item.imagePath, o);
		((ImageView) cell.getChildAt(0)).setImageBitmap(bm);
		final View check = cell.getChildAt(1);
		check.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
		// A new listener is set on every bind, so a recycled cell acts on the item and position it
		// now shows.
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item.isSelected = !item.isSelected;
				if (item.isSelected) {
					map.put("" + position, item.imagePath);
				} else {
					map.remove("" + position);
				}
				check.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
				if (mTextCallback != null) {
					mTextCallback.onListen(map.size());
				}
			}
		});
		return cell;
	}
}
