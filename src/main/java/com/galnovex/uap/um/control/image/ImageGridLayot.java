/*
 * Shows the .jpg, .png and .jpeg files directly inside one directory in a three-column grid, with
 * a "完成" button strip below it. The adapter keeps the picked images in its map and reports the
 * pick count through TextCallback, which updates the button label. Pressing the button copies the
 * picked paths into this layout's map under keys path0, path1 and so on, logs them, shows the
 * count in a toast and finishes the activity.
 */
package com.galnovex.uap.um.control.image;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovex.uap.um.control.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ImageGridLayot extends LinearLayout{

	public static final String EXTRA_IMAGE_LIST = "imagelist";
	
	ImageGridAdapter adapter;
	List<ImageItem> mdataList;
	
	 private GridView mGridView;
	 /**
	  * Filled only by the button handler, with keys "path" plus a running index.
	  */
	 Map<String, String> map = new HashMap<String,String>();
	 
	 /**
	  * Only the height is used, to size the button strip.
	  */
	 private int windowsHeight;
	 private int windowsWidth;
	 
	 private Activity mActivity;

	 
	 /**
	  * initData must run before initView, because initView builds the adapter from mdataList;
	  * mButton only exists after initView, so its listener is attached last.
	  */
	 public ImageGridLayot(Activity context,String path) {
				super(context);
				mActivity = context;
				initData(path);
				initView();
				
				mButton.setOnClickListener(new View.OnClickListener() {						
					@Override
					public void onClick(View v) {
					   ArrayList<String> list = new ArrayList<String>();  
					   // Paths are collected in the iteration order of the adapter map's values,
					   // which sets which path gets which index.
					   Collection<String> c = adapter.map.values(); 
					   Iterator<String> it = c.iterator(); 
					   for (; it.hasNext();) { 
						   
						   list.add(it.next());
					   }
					   // n is the number of values in adapter.map, the picked images. Keys path0 to
					   // path(n-1) take their paths.
					   for (int i = 0; i < list.size(); i++) {
						   String path = list.get(i);
						   map.put("path"+i, path);
					   }
					   Log.e("PATH", map.toString());
					   Toast.makeText(mActivity, "共选择"+map.size()+"张", Toast.LENGTH_SHORT).show();
					   mActivity.finish();
					}				
		        });
		}

    /**
     * Lists only the top level of path, without recursion or sorting. File.listFiles returns null
     * when path is not a readable directory, and the loop then throws NullPointerException.
     */
    private void initData(String path){
    	mdataList = new ArrayList<ImageItem>();
		File file=new File(path);
		File[] subFile = file.listFiles();
		
		for (int i = 0; i < subFile.length; i++) {
	        // 判断是否为文件夹
	        if (!subFile[i].isDirectory()) {
	            String filename = subFile[i].getName();
	                // 判断是否为图片
	            if (filename.trim().toLowerCase().endsWith(".jpg")||filename.trim().toLowerCase().endsWith(".png")||filename.trim().toLowerCase().endsWith(".jpeg")) {
	            	String imagePath = new File(path, filename).getPath();
	            	ImageItem item = new ImageItem();
	            	item.setImagePath(imagePath);
	            	mdataList.add(item);
	            }
	        }     
	    }
    }
	 
	 private Button mButton;
	    private void initView(){
	    	DisplayMetrics dm = new DisplayMetrics();
	    	mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
	    	windowsHeight = dm.heightPixels;
	    	windowsWidth = dm.widthPixels;
	    	//初始化控件
	    	this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	    	this.setOrientation(LinearLayout.VERTICAL);
	    	this.setBackgroundColor(getResources().getColor(R.color.black));
	    	// The grid takes weight 9 and the button strip weight 1 of this total of 10.
	    	this.setWeightSum(10);
	    	
	    	mGridView = new GridView(mActivity);
	    	LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	    	gridParams.weight = 9;
	    	mGridView.setVerticalSpacing(8);
	    	mGridView.setHorizontalSpacing(8);
	    	mGridView.setNumColumns(3);
	    	mGridView.setLayoutParams(gridParams);
	    	
	    	LinearLayout buttonStrip = new LinearLayout(mActivity);
	    	buttonStrip.setOrientation(LinearLayout.VERTICAL);
	    	// The strip's base height is a tenth of the screen height, for example 192 px on a
	    	// 1920 px screen.
	    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, windowsHeight/10);
	    	params.weight = 1;
	    	buttonStrip.setLayoutParams(params);
	    	
	    	TextView divider = new TextView(mActivity);
	    	// A 1 px high view draws a thin line above the button.
	    	divider.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
	    	
	    	
	    	mButton = new Button(mActivity);
	    	mButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	    	mButton.setBackgroundColor(getResources().getColor(R.color.blue));
	    	mButton.setTextSize(20);
	    	mButton.setTextColor(getResources().getColor(R.color.black));
	    	mButton.setText("完成");
	    	buttonStrip.addView(divider);
	    	buttonStrip.addView(mButton);
	    	
	    	
	    	
	    	this.addView(mGridView);
	    	this.addView(buttonStrip);
	    	mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	    	adapter = new ImageGridAdapter(mActivity,mdataList,mGridView);
	    	mGridView.setAdapter(adapter);
	        adapter.setTextCallback(new ImageGridAdapter.TextCallback() {
				@Override
				public void onListen(int count) {
					// With three images picked the button reads "完成(3)".
					mButton.setText("完成"+"(" + count + ")");
				}
			});
	        
	        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// This listener changes nothing else; it only asks the adapter to redraw the
					// grid.
					adapter.notifyDataSetChanged();
				}
			});
	        
	    }
}
