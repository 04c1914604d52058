/*
 * A full-screen activity that hosts a single UMTwoDCode scanner. It copies frame settings from the
 * launching intent's extras into the scanner's properties, and forwards onResume and onPause so
 * the camera opens and closes with the activity.
 */
package com.galnovex.uap.um.control;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.uap.um.core.UMActivity;

public class UMTwoDCodeActivity extends UMActivity {
	
	private UMTwoDCode scannerView;
	
	private TextView txtResult;
	
	private LinearLayout ll = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        ll = new LinearLayout(this);
        ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        
        // The content layout is set before the scanner is built. The scanner's constructor casts
        // this activity to UMActivity and locks the screen to portrait.
        setContentView(ll);

        // 1 在资源文件或此处设置主界面backgroud以及margin、padding等属性
        // 2 在资源文件或此处设置scannerView的宽高，建议MATCH_PARENT
        scannerView = new UMTwoDCode(this);
        scannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        
        // getExtras returns null when the launching intent carries no extras, so this activity
        // expects to be started with them.
        Bundle data = this.getIntent().getExtras();
        String framewidth =	data.getString("framewidth");
        String frameheight =	data.getString("frameheight");
        String frametext =	data.getString("frametext");
        String frameVisible = data.getString("framevisible");
        String frameleft = data.getString("frameleft");
        String frametop = data.getString("frametop");
        String frameclose = data.getString("frameclose");
        String hastoast = data.getString("hastoast");
        // Properties are applied before the view is attached, so the frame size and offsets are
        // already in CameraManager when the surface appears and the camera opens.
        scannerView.setProperty("framewidth", framewidth);
        scannerView.setProperty("frameheight", frameheight);
        scannerView.setProperty("frametext", frametext);
        scannerView.setProperty("framevisible", frameVisible);
        scannerView.setProperty("frameleft", frameleft);
        scannerView.setProperty("frametop", frametop);
        scannerView.setProperty("frameclose", frameclose);
        scannerView.setProperty("hastoast", hastoast);
        // 3 添加到LinearLayout
      	ll.addView(scannerView);
      	
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
    	
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// The scanner does not watch the activity lifecycle itself. This call opens the camera
    	// once a surface and size exist, and onPause below stops decoding and closes the camera.
    	scannerView.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        scannerView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

	@Override
	public String getControllerName() {
		
		return null;
	}

	@Override
	public String getContextName() {
		
		return null;
	}

	@Override
	public String getNameSpace() {
		
		return null;
	}
}
