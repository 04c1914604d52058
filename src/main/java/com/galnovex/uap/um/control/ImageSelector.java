/*
 * A grid of image files from one folder, with a full-size overlay ImageView that covers the grid
 * while an image is shown and hides again when tapped. Setting "path" lists the folder's .jpg,
 * .png and .jpeg files, builds an ImageSelectorAdapter from them and attaches it to the grid,
 * along with its scroll listener. "columns" sets the grid width and "selectedimages" reads the
 * selection from the adapter. Other properties and events go to ThirdControl, and the static
 * cleanInternalCache empties a fixed folder on external storage.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.control.image.ImageItem;
import com.galnovex.uap.um.control.image.ImageSelectorAdapter;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择器
 *
 */
public class ImageSelector extends FrameLayout implements UMThirdControl
{
	
	private static final String COLUMNS = "columns";
	
	/**
	 * Gap in pixels between grid cells, both across and down.
	 */
	private static final int SPACING = 2;
	
	public static final String SELECTED = "selectedimages";
	
	public static final String PATH = "path";

	private GridView mGrid = null;
	
	private ImageView mShow = null;
	
	/**
	 * Never changed here, so getRowHeight always returns WRAP_CONTENT.
	 */
	private int mRowHeight = LayoutParams.WRAP_CONTENT;
	
	private String mPath = "";
	
	private ImageSelectorAdapter imageSelectorAdapter;
	
	protected ThirdControl mControl = new ThirdControl(this);
	
	private Context mContext ;
	
	
	/**
	 * Computed once, when the class is loaded.
	 */
	private static String mSdRootPath = Environment.getExternalStorageDirectory().getPath()+"/UAPImage";
	
	

	public ImageSelector(Context context)
	{
		super(context);
		this.mContext = context ;
		initView(context);
	}

	private void initView(Context context)
	{
		this.mGrid = new GridView(context);
		this.mGrid.setVerticalSpacing(SPACING);
		this.mGrid.setHorizontalSpacing(SPACING);
		// Three columns until "columns" is set.
		this.mGrid.setNumColumns(3);
		this.mGrid.setBackgroundDrawable(BitmapUtil.getDrawableFromSrc("" , "imageselect_kground.png"));
		// mShow is added later at the same size, so it covers the grid while visible.
		addView(this.mGrid, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		this.mShow = new ImageView(context);
		this.mShow.setBackgroundColor(Color.BLACK);
		this.mShow.setScaleType(ImageView.ScaleType.FIT_CENTER);
		this.mShow.setVisibility(View.GONE);
		this.mShow.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Tapping the overlay hides it and shows the grid again.
				v.setVisibility(View.GONE);
			}
		});
		addView(this.mShow, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	
	public static void cleanInternalCache() {
		deleteFilesByDirectory(new File(mSdRootPath));
	}

	/**
	 * Deletes only direct entries; File.delete fails on a non-empty subfolder, so such folders and
	 * their contents remain.
	 */
	private static void deleteFilesByDirectory(File directory) {
		if (directory != null && directory.exists() && directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				item.delete();
			}
		}
	}

	public void setEvent(String eventName, OnEventListener l)
	{
		this.mControl.setEvent(eventName, l);
	}

	public void init()
	{
		this.mControl.init();
	}

	public void setup()
	{
		this.mControl.setup();
	}
	
	/**
	 * filePath names the folder, with or without a trailing separator.
	 */
	private List<ImageItem> getImages(String filePath){
		
		// A missing or unreadable folder, where listFiles returns null, gives an empty list.
		List<ImageItem> imageList = new ArrayList<ImageItem>();
		File file = new File(filePath);
		File[] subFile = file.listFiles();
		if(subFile!=null) {
			int i = 0;
			for (i = 0; i < subFile.length; i++) {
				// 判断是否为文件夹
				if (!subFile[i].isDirectory()) {
					
					String filename = subFile[i].getName();
					// 判断是否为图片结尾
					if (filename.trim().toLowerCase().endsWith(".jpg") || filename.trim().toLowerCase().endsWith(".png") || filename.trim().toLowerCase().endsWith(".jpeg")) {
						String path = new File(filePath, filename).getPath();
						ImageItem item = new ImageItem();
						item.setImagePath(path);
						imageList.add(item);
					}
				}// end if
			}// end for
		}
		return imageList ;
		
	}
	

	public void setProperty(String name, String value)
	{

		// A value that is not an integer leaves the count unchanged. Because "columns" is not
		// "path", it is also passed on to mControl below.
		if (name.equalsIgnoreCase(COLUMNS))
		{
			try
			{
				this.mGrid.setNumColumns(Integer.valueOf(value));
			}
			catch (Exception ignored)
			{
			}
		}
		
		if(name.equalsIgnoreCase(PATH)){
			mPath = value ;
			// An empty or relative value replaces each "files" in the app files path; for a files
			// dir of /data/x/files, "pics" gives /data/x/pics/.
			if("".equals(mPath)||!mPath.substring(0, 1).contains("/")){
				mPath = this.mContext.getFilesDir().getAbsolutePath().replace("files", value) + "/" ;
			}
			// Every "path" set builds a fresh adapter and lists the folder on the calling thread.
			this.imageSelectorAdapter = new ImageSelectorAdapter(getContext(), this, getImages(mPath));
			mGrid.setAdapter(imageSelectorAdapter);
			mGrid.setOnScrollListener(imageSelectorAdapter.listener);
		}else{
			this.mControl.setProperty(name, value);
		}
	}

	public void setProperty(UMAttributeSet params)
	{
		this.mControl.setProperty(params);
	}

	public String getProperty(String name)
	{
		if (name.equalsIgnoreCase(COLUMNS))
		{
			return "" + this.mGrid.getNumColumns();
		}
		if(name.equalsIgnoreCase(PATH)){
			return mPath ;
		}
		if(name.equalsIgnoreCase(SELECTED)){
			// Empty until "path" has been set and an adapter exists.
			return imageSelectorAdapter == null?"":imageSelectorAdapter.getSelectImage();
		}
		return this.mControl.getProperty(name);
	}

	public int getRowHeight()
	{
		return this.mRowHeight;
	}

	public void showImageView(final String path)
	{
		// The file is decoded on the calling thread before the overlay is shown.
		mShow.setBackground(new BitmapDrawable(BitmapUtil.loadFileImage(path, getContext())));
		this.mShow.setVisibility(View.VISIBLE);
	}

	@Override
	public String getAllProperty()
	{
		// Returns mControl's string form rather than a list of this control's own properties.
		return this.mControl.toString();
	}
	
	
}
