/*
 * Launch screen that shows a full-screen image loaded under the name "launch", or a fixed color
 * when none loads. After 680 ms it reads the "uaplauncher" entry from the application's manifest
 * meta-data and starts the activity whose intent action is that value, or shows a toast if the
 * entry cannot be read. When the user comes back to this screen it finishes itself instead, and
 * onStop recycles the launch bitmap. The UMActivity hooks at the end are left empty or return
 * null.
 */
package com.galnovex.uap.um.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovex.uap.um.application.ApplicationContext;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.log.ULog;
import com.galnovex.uap.um.util.BitmapUtil;

public class WelcomeActivity extends UMActivity {

	/**
	 * Fallback background used when no launch bitmap can be loaded.
	 */
	private static final int mBgColor = Color.parseColor("#E11714");
	private LinearLayout root = null;
	/**
	 * Start time in milliseconds, set in onCreate and -1 before that; passed to ULog.time at each
	 * logged step.
	 */
	private long mStart=-1;
	@Override
	protected void onRestart() {
		ULog.time("start", mStart);
		super.onRestart();
		// Returning to this activity after it was stopped closes it, so the splash is not shown
		// again from the back stack.
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		mStart=System.currentTimeMillis();
		// loadLaunchBitmap also stores the bitmap in bitmapBackground, which onStop recycles.
		Drawable bg=loadLaunchBitmap("launch");
		if(bg==null)
			bg=new ColorDrawable(mBgColor);
		ImageView bgView=new ImageView(this);
		ViewGroup.LayoutParams vp=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		bgView.setLayoutParams(vp);
		// FIT_XY stretches the image to the full screen without keeping its aspect ratio.
		bgView.setScaleType(ImageView.ScaleType.FIT_XY);
		bgView.setImageDrawable(bg);
		this.setContentView(bgView);
		// The Handler is created on the main thread, so run executes there and the splash stays up
		// for at least 680 ms.
		new Handler().postDelayed(new Runnable() {
		    public void run() {
		    	// Any failure while reading the meta-data, including a missing key, yields "none"
		    	// through the two-argument overload.
		    	String viewid=getMetaDataValue("uaplauncher","none");
		    	ULog.time("start2", mStart);
				if(viewid.equals("none"))
					Toast.makeText(WelcomeActivity.this, "No Start view found! ", Toast.LENGTH_LONG).show();
				else{
					ApplicationContext.getCurrent(WelcomeActivity.this);
					startPage(viewid);
				}
		    }
		}, 680);
	}

	@Override
	public void onStop() {
		super.onStop();
		// The isRecycled check avoids recycling twice when onStop runs again; after a restart
		// onRestart finishes the activity, so the recycled bitmap is not drawn.
		if (bitmapBackground != null && !bitmapBackground.isRecycled()) {
			bitmapBackground.recycle();
		}
	}

	/**
	 * Launch bitmap set by loadLaunchBitmap; null when no image was found.
	 */
	Bitmap bitmapBackground = null;

	/**
	 * Returns null when BitmapUtil finds no image under bitmapName, so onCreate can fall back to
	 * the plain color.
	 */
	private Drawable loadLaunchBitmap(String bitmapName) {
		bitmapBackground = BitmapUtil.loadIdImage(bitmapName, this);
		if (bitmapBackground == null) {
			return null;
		}
		return new BitmapDrawable(bitmapBackground);
	}

	@SuppressWarnings("unused")
	private int getLaunchBitmap(String bitmapName) {
		return getResources().getIdentifier(bitmapName, "drawable",
				getPackageName());
	}

	/**
	 * viewid is used as an intent action, so some activity must declare a matching intent filter
	 * or startActivity throws ActivityNotFoundException; the flag is set only when the launch
	 * intent's data string equals "sys_debug", ignoring case.
	 */
	protected void startPage(String viewid) {
		/** 调试模式下启动时设置 sys_debug 标志 */
		String sys_debug=this.getIntent().getDataString();
		if(sys_debug!=null && sys_debug.equalsIgnoreCase("sys_debug")){
			ApplicationContext app=ApplicationContext.getCurrent(this);
			app.setValue("sys_debug", "true");
		}

		Intent intent = new Intent(viewid);
		startActivity(intent);
		// Replaces the default window transition with a fade between the splash and the started
		// page.
		overridePendingTransition(
				android.R.anim.fade_in,	android.R.anim.fade_out);
	}

	private ImageView getLogoImage() {
		ImageView logo = new ImageView(this);
		// Loads "logo.png" through BitmapUtil with an empty first argument.
		logo.setImageDrawable(BitmapUtil.getDrawableFromSrc("", "logo.png"));
		return logo;
	}

	private TextView getPowerText() {
		TextView txt = new TextView(this);
		// White, centered, 11-unit text for a footer line.
		txt.setText("Power by UAP Mobile");
		txt.setTextColor(Color.WHITE);
		txt.setTextSize(11);
		txt.setGravity(Gravity.CENTER);
		return txt;
	}

	/**
	 * A negative height makes the view take the remaining space through a large weight. Otherwise
	 * height is a fixed height in pixels.
	 */
	private void addLView(LinearLayout root, View view, int height) {
		// The parent must be a LinearLayout, since the casts below rely on addView creating
		// LinearLayout.LayoutParams; the height starts at 0 so a weighted view gets its size only
		// from the weight, e.g. height -1 gives weight 999 and height 120 gives a fixed 120
		// pixels.
		root.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, 0);
		if(height<0)
			((android.widget.LinearLayout.LayoutParams) view.getLayoutParams()).weight=999;
		else ((android.widget.LinearLayout.LayoutParams) view.getLayoutParams()).height=height;
	}
	
    @SuppressWarnings("unused")
	private String getMetaDataValue(final String pName, final String pDefaultValue) {
        // Returns pDefaultValue whenever the lookup throws, such as for a missing key or
        // unreadable package info.
        String result = pDefaultValue;
        try {
            final String value = getMetaDataValue(pName);
            if (value != null) {
                result = value;
            }
        } catch (final Exception ignored) {

        }
        return result;
    }

    private String getMetaDataValue(final String pName) {
        final PackageManager packageManager = getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            // GET_META_DATA is required; without it metaData is left null.
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (final PackageManager.NameNotFoundException e) {
        	throw new RuntimeException("Could not read the name in the manifest file.", e);
        }

        Object value = null;
        // metaData is null when the manifest declares no meta-data entries for the application.
        if (applicationInfo != null && applicationInfo.metaData != null) {
            value = applicationInfo.metaData.get(pName);
        }

        if (value == null) {
        	throw new RuntimeException("The name '" + pName + "' is not defined in the manifest file's meta data.");
        }
        // toString lets non-string meta-data values, such as integers or booleans, come back as
        // text.
        return value.toString();
    }

	@Override
	public void onInit(Bundle savedInstanceState) {
		
	}

	@Override
	public void onAfterInit() {
		
	}

	@Override
	public String getNameSpace() {
		return null;
	}

	@Override
	public String getControllerName() {
		return null;
	}

	@Override
	public String getContextName() {
		return null;
	}
}
