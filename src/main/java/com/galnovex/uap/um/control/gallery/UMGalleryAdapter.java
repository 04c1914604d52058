/*
 * Supplies a gallery with one UMImage per element of a JSON array of objects, each read for its
 * "src" value. The array is set by parsing a JSON string in setDataSource. The width, height and
 * scale type strings shape each newly created image: "fill" width sizes it to the display, any
 * other width passes both sizes to the image as properties.
 */
package com.galnovex.uap.um.control.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.control.UMImage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UMGalleryAdapter extends BaseAdapter {
	private android.content.Context mContext;
	private JSONArray imgArray;
    private String width = "fill";
    private String height = "fill";
    private String scaletype = "fitcenter";
    private WindowManager wm;

	public UMGalleryAdapter(Context c) {
		mContext = c;
		 wm = (WindowManager)c.getSystemService(Context.WINDOW_SERVICE);
	}

	@Override
	public int getCount() {
		// Reports zero items until setDataSource has parsed an array.
		return imgArray == null?0: imgArray.length();
	}

	@Override
	public Object getItem(int position) {
		// Returns an empty string when no array is set or the element is not a JSON object.
		if(imgArray == null){
			return "";
		}
		try {
			return imgArray.getJSONObject(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		UMImage img = null;
		
		// Properties are applied only when a new view is created; a recycled convertView takes
		// just the new position's image.
		if (convertView == null) {
			img = new UMImage(mContext);
			
			img.setProperty("scaleType", scaletype);
			if(width.equals("fill")){
			    // "fill" uses the full display width in pixels. A non-"fill" height is converted
			    // with getSize, so height "200" gives display width × getSize("200").
			    int iw = wm.getDefaultDisplay().getWidth(); 
			    int ih;
			    if(height.equals("fill")){
			        ih =  wm.getDefaultDisplay().getHeight(); 
			    }
			    else{
                    ih =  UMAttributeHelper.getSize(height);
			    }   
			    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iw,ih);
			    img.setLayoutParams(lp);
			}
			else{
    			img.setProperty("width", width);
                img.setProperty("height", height);
			}
		}
		else{
		    img = (UMImage)convertView;
		}
		// A missing "src" key yields "".
		img.setProperty("src",((JSONObject)getItem(position)).optString("src", ""));
		
		return img;
	}
	
	

	/**
	 * On bad JSON the previous array and views stay; the adapter refreshes only after a successful
	 * parse.
	 */
	public void setDataSource(String data){
		try {
			imgArray = new JSONArray(data);
			notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	public void setItemHeight(String data){
        // No refresh happens here, so the new size only reaches views created later.
        height = data;
    }
    
    public void setItemWidth(String data){
        width = data;
    }
	
    public void setScaletype(String data){
        scaletype = data;
    }

}
