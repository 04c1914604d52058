/*
 * A WebView control that loads pages from url or html properties. It sends tel: and mailto: links
 * to the device's dialer and mail helpers, and either keeps other links in the view or opens them
 * in another activity. isFinished tracks whether the current page has loaded: each non-javascript
 * load clears it and onPageFinished sets it. exec waits on that flag from a background thread
 * before running script on the UI thread. The context must be a UMActivity, and events, the
 * remaining properties and binding go to ThirdControl.
 */
package com.galnovex.uap.um.control;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMWebViewBinder;
import com.galnovex.uap.um.core.AndroidInvoker;
import com.galnovex.uap.um.core.AndroidInvoker2;
import com.galnovex.uap.um.core.JSClient;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.lexer.UMParser;
import com.galnovex.uap.um.runtime.UMDevice;
import com.galnovex.uap.um.third.ThirdControl;

public class UMWebView extends WebView implements UMControl,IBindingAble {

	private String mChangeUrl;
	int halign;
	int valign;
	private boolean readonly = false;
	private boolean isBindURL = true;
	private String mUrl = null;
	private String mHtml = null;
	private String mScript = null;
	private boolean isFinished = false;
	/**
	 * The cast runs before the instanceof check below, so a context that is not a UMActivity
	 * throws ClassCastException here.
	 */
	private UMActivity mContext = null;
	/**
	 * Zero means no zoomscale was set. loadHtmlData then passes 0, the WebView default.
	 */
	private int scale = 0;
	/**
	 * false keeps followed links inside this view. true opens them with an ACTION_VIEW intent
	 * instead.
	 */
	private boolean iswebclient = false;

	protected ThirdControl mControl = new ThirdControl(this);

	@SuppressLint("NewApi")
	public UMWebView(Context context) {
		super(context,null);
		
		mContext = (UMActivity)context;

		getSettings().setSupportZoom(true);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setBuiltInZoomControls(true);
		getSettings().setDomStorageEnabled(true);
		// 1024*1024*8 = 8388608 bytes, an 8 MB app cache.
		getSettings().setAppCacheMaxSize(1024*1024*8);
		getSettings().setAppCacheEnabled(true);
		this.setInitialScale(75);
		this.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		this.requestFocus();
		getSettings().setUseWideViewPort(true);
		
		if(context instanceof UMActivity){
			// Both builds are exposed to page script under the same name, so pages need not know
			// which was chosen for the API level.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
				addJavascriptInterface(new AndroidInvoker(mContext), "adrinvoker");
			}else{
				addJavascriptInterface(new AndroidInvoker2(mContext), "adrinvoker");
			}
			setWebChromeClient(new JSClient(mContext));
		}
		

		this.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				// Returning true tells the WebView not to load the URL itself. Only the in-view
				// branch returns false.
				boolean isbrowser = true ;
				if( url.toLowerCase().startsWith("taobao://") ){
					// swallowed: not loaded in the web view
				}else if(url.startsWith("tel:")){
					UMEventArgs e = new UMEventArgs(  mContext);
					// Only the scheme is removed, so "tel:12345" passes "12345" as the number.
					e.put("tel", url.replace("tel:", ""));
					e.put("dial", "dial");
					UMDevice.callPhone(e);
				}else if(url.startsWith("mailto:")){
					UMEventArgs e = new UMEventArgs(  mContext);
					e.put("receive", url.replace("mailto:", ""));
					e.put("content", "");
					UMDevice.sendMail(e);
				}else{
					if(!iswebclient){
						// The URL of an in-view navigation is kept so getProperty("url") reports
						// the page actually shown.
						mChangeUrl  = url;
						webView.loadUrl(url);
						isbrowser = false ;
					}else{
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));  
						mContext.startActivity(intent);
					}
				}
				return isbrowser;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				
			    if(view instanceof UMWebView){
			    	Log.d("runjs", "load finish - " +url);
			    	((UMWebView)view).setFinish(true);
			    }
			}
		});

	}
	
	/**
	 * Synchronized because exec polls this flag from a background thread while page callbacks set
	 * it on the UI thread.
	 */
	protected synchronized void setFinish(boolean isFinish){
		Log.d("runjs", "isFinish from " + this.isFinished + " to " + isFinish);
		this.isFinished = isFinish;
	}


	@Override
	public void loadUrl(String url) {
		// mUrl records every load, including the javascript: calls made by exec.
		mUrl = url;
		
		Log.d("runjs", "--" + url);		
		// javascript: URLs run inside the current page and start no new load, so they leave the
		// finished flag alone.
		if(url != null && !url.startsWith("javascript:"))
			setFinish(false);
		
		super.loadUrl(url);
	}
	
	public void loadScript(String script){
		mScript = script;
		loadUrl(script);
	}

	public void loadHtmlData(String html) {
		mHtml = html;
		if (scale != 0)
			setInitialScale(scale);
		else
			setInitialScale(0);
		getSettings().setTextSize(WebSettings.TextSize.LARGER);
		this.loadData(html, "text/html; charset=UTF-8", null);	
		setFinish(false);
	}

	@Override
	public void addJavascriptInterface(Object object, String name) {
		getSettings().setJavaScriptEnabled(true);
		super.addJavascriptInterface(object, name);
	}

	public void setUMWebViewReadOnly(boolean isreadonly) {
		this.readonly = isreadonly;
		if (isreadonly)
			this.setEnabled(false);
		else
			this.setEnabled(true);
	}
	
	public void loadHtmlDataWithBackURL(String baseurl, String historyUrl){
		getSettings().setDefaultTextEncodingName("UTF-8");
		// Loads the HTML from the last loadHtmlData call; mHtml is null if none was made.
		this.loadDataWithBaseURL(baseurl, mHtml,"text/html", "UTF-8", historyUrl);
		setFinish(false);
	}
	
	@Override
	public void setEvent(String eventName, OnEventListener l) {
		 mControl.setEvent(eventName, l);
	}

	@Override
	public void init() {
		 mControl.init();
	}

	@Override
	public void setup() {
		 mControl.setup();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	public void setProperty(String name, String value) {
		if (name.equalsIgnoreCase("supportzoom")) {
			boolean supportZoom = value.equalsIgnoreCase("true");
			this.getSettings().setSupportZoom(supportZoom);
			this.getSettings().setBuiltInZoomControls(supportZoom);
		} else if (name.equals("url")) {
			String url = value.replace("+", "%20").replaceAll("%3A", ":").replaceAll("%2F", "/");
			url = new UMParser().parseExpr(url,mContext);
			this.loadUrl(url);
		} else if (name.equals("content") || name.equals("html")) {
			this.loadHtmlData(value);
		} else if (name.equals("script")) {
			// The script is only stored here, not run.
			mScript = value;
		} else if (name.equals("disabled")) {
			if (value.equals("disabled")) {
				setUMWebViewReadOnly(true);
			} else {
				setUMWebViewReadOnly(false);
			}
		} else if (name.equals("zoom")) {
			// Any value selects single-column layout. The value itself is not read.
			getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		} else if (name.equalsIgnoreCase("zoomscale")) {
			if (value.equalsIgnoreCase("default")) {
				this.setInitialScale(0);
			} else {
				// A numeric scale is also kept for later loadHtmlData calls. "default" resets the
				// view but leaves the stored scale as it was.
				scale = Integer.parseInt(value);
				this.setInitialScale(scale);
			}
		}else if(name.equalsIgnoreCase("webclient")){
			// Only "true", in any case, enables it. Anything else turns it off.
			iswebclient = Boolean.parseBoolean(value);
		}else {
        	// Reconfigures the view for inline video playback, then still passes the property on
        	// to mControl below.
        	if(name.equalsIgnoreCase("videoplay")){
        	    this.clearCache(true);
                getSettings().setUseWideViewPort(true);
                setInitialScale(1);
                getSettings().setBuiltInZoomControls(false);
                clearHistory();
        		this.getSettings().setAllowFileAccess(true);
        		this.getSettings().setDomStorageEnabled(true);
                this.getSettings().setJavaScriptEnabled(true) ;
                this.getSettings().setLoadWithOverviewMode(true);
                this.getSettings().setUseWideViewPort(true);
        		getSettings().setPluginState(WebSettings.PluginState.ON);
        		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
        		   getSettings().setMediaPlaybackRequiresUserGesture(false);
        		}
        	}
			// Names handled in the branches above never reach mControl, so its getProperty does
			// not see them.
			mControl.setProperty(name, value);
		} 
	}

	@Override
	public void setProperty(UMAttributeSet params) {
		 mControl.setProperty(params);
	}

	@Override
	public String getProperty(String name) {
		String result = "";
		if (name.equalsIgnoreCase("url")) {
			// Prefers the last link followed inside the view and falls back to the last value
			// passed to loadUrl.
			result = (TextUtils.isEmpty(mChangeUrl))?mUrl:mChangeUrl;
		}else{
			result = mControl.getProperty(name);
		}
		return result;
	}

	public void exec(final String js,UMEventArgs e){
		// wait up to 20 seconds for the page to finish loading before running the script
		new Thread(new  Runnable(){
			@Override
			public void run() {
				int count = 400;
				// An interrupted sleep is ignored and the count still drops, so the wait always
				// ends. The script runs whether or not the page finished.
				while(!isFinished && count > 0){
					try {
						Thread.sleep(50);
					} catch (InterruptedException e1) {}
					count --;
				}
				
				Log.d("runjs","count=" + count+":"+isFinished);
				mContext.runOnUiThread(new  Runnable(){
					@Override
					public void run() {
						// This goes through the overridden loadUrl, which records it in mUrl but
						// does not clear the finished flag.
						loadUrl("javascript:" + js);
					}
				});
			}
		}).start();
		
	}
	
	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public IBinder getBinder(boolean create) {
		// The binder type is fixed to UMWebViewBinder. create is passed through to mControl.
		return mControl.getBinder(this , UMWebViewBinder.class , create);
	}

	@Override
	public IBinder getBinder() {
		return mControl.getBinder(this , UMWebViewBinder.class );
	}

	@Override
	public void setBinder(IBinder binder) {
		mControl.setBinder(binder);
	}
}
