/*
 * Hosts a camera preview for barcode scanning inside a UM page. It builds a frame holding a
 * preview surface, an overlay for caller views and a viewfinder, then opens the camera through
 * CameraManager once a surface exists and the view has a nonzero measured size. The camera starts
 * from surfaceCreated, or from onResume when the surface survived a pause, and onPause stops the
 * decode handler and closes the camera driver. CaptureActivityHandler passes decoded results to
 * handleDecode, which stores and binds the text, sets the activity result and fires the
 * onscansuccess event. Named properties tune CameraManager's frame fields, the viewfinder and what
 * happens after a scan, and unknown names go to the ThirdControl delegate.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.control.zxingtwodcode.OnDecodeCompletionListener;
import com.galnovex.uap.um.control.zxingtwodcode.camera.CameraManager;
import com.galnovex.uap.um.control.zxingtwodcode.decoding.CaptureActivityHandler;
import com.galnovex.uap.um.control.zxingtwodcode.view.ViewfinderView;
import com.galnovex.uap.um.core.ActionProcessor;
import com.galnovex.uap.um.core.IActivityEvents;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;

import java.io.IOException;
import java.util.Vector;

/**
 * A class which deals with reading, parsing, and setting the barcode text.
 */
public class UMTwoDCode extends FrameLayout implements SurfaceHolder.Callback, UMControl, IActivityEvents {

	private static final String TAG = UMTwoDCode.class.getSimpleName();
	
    /**
     * Created by initCamera only after the camera driver opens, and cleared by onPause, so it is
     * null before a successful camera start and after each pause.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * True while the preview surface exists: set in surfaceCreated and cleared in
     * surfaceDestroyed. onResume uses it to choose between opening the camera now and waiting for
     * the surface callback.
     */
    private boolean hasSurface;
    /**
     * Reset to null on every onResume and passed as is to CaptureActivityHandler; no other
     * assignment exists in this class.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    
    /** Flag to play sound on successful scan. */
    private boolean playBeep;
    /**
     * Left and right channel volume for the beep, on MediaPlayer's 0.0 to 1.0 scale.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private MediaPlayer mediaPlayer;

    /**
     * Vibration length in milliseconds.
     */
    private static final long VIBRATE_DURATION = 200L;
    private boolean vibrate;

    private SurfaceView surfaceView;

    /**
     * Optional callback, notified for each decode result whose text is not empty.
     */
    private OnDecodeCompletionListener decodeListener = null;

    private Context context;
    
    private String type_bind;
    
    /**
     * Size handed to CameraManager.init, where zero means not yet measured. Only the first nonzero
     * measurement is kept, because both onResume and surfaceCreated re-measure only while the
     * width is still zero.
     */
    private int previewWidth  = 0;
    private int previewHeight = 0;
    
    private UMActivity activity = null;
    
    /**
     * Shared event arguments. setProperty stores bindfield and the onscansuccess method name here,
     * and handleDecode adds the scanned text before firing the event.
     */
    private UMEventArgs args = null;

    private RelativeLayout overlay = null;
    
    /**
     * Set by the frameclose property. When it is true, the hosting activity finishes after a
     * successful scan.
     */
    private boolean isFrameClose = false;//regulate frame if close
    
    /**
     * Set by the hastoast property. When it is true, a success toast is shown after each scan.
     */
    private boolean hastoast = false;//regulate frame if has toast
    
    /**
     * Both constructors build the whole child layout at once, which also locks the activity to
     * portrait and runs onResume a first time.
     */
    public UMTwoDCode(Context context) {
        super(context);
        this.context = context;
        constructLayout();
    }

    public UMTwoDCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        constructLayout();
    }

    /**
     * Children are added bottom-up: the camera preview first, then the overlay for caller views,
     * then the viewfinder, because a FrameLayout draws later children over earlier ones. overlay must
     * exist before anything else is added, since addView sends other views into it.
     */
    private void constructLayout() {
        overlay = new RelativeLayout(context);
        FrameLayout.LayoutParams mainViewParam = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mainViewParam.gravity = Gravity.CENTER;
        surfaceView = new SurfaceView(context);
        surfaceView.setLayoutParams(mainViewParam);

        FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        overlayParams.gravity = Gravity.CENTER;
        overlay.setLayoutParams(overlayParams);

        this.addView(surfaceView); // 增加顺序很重要
        this.addView(overlay);

        viewfinderView = new ViewfinderView(context);

        FrameLayout.LayoutParams viewParam = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        viewParam.gravity = Gravity.CENTER;
        viewfinderView.setLayoutParams(viewParam);
        viewfinderView.setBackgroundColor(android.R.color.transparent);
        this.addView(viewfinderView);

        hasSurface = false;

        // The constructor's Context is cast to UMActivity here, so this view can only be created
        // from a UMActivity; any other Context throws ClassCastException.
        activity = (UMActivity) context;
        args     = new UMEventArgs(activity);
        
        // 固定竖屏，不旋转
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // At construction the view has not been measured, so the recorded width stays zero. This
        // call only registers the surface callback and sets up the beep; it does not open the
        // camera.
        onResume();
    }

    /**
     * Measures only while no width is recorded. It then opens the camera at once if the surface
     * already exists and a size is known, or registers as the surface callback otherwise. It also
     * resets the decode settings and decides from the ringer mode whether the beep is on.
     */
    public void onResume() {
    	int oldpreviewWidth = previewWidth;
    	if (previewWidth==0) {
    		previewWidth  = this.getMeasuredWidth();
    		previewHeight = this.getMeasuredHeight();
    	}
    	// Logs only when this call changed the recorded width, which happens on the first
    	// successful measurement.
    	if (oldpreviewWidth != previewWidth) {
    		Log.d(TAG, "onResume:width=" + previewWidth+"\ufffd\ufffdheight=" + previewHeight);
    	}
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface && previewWidth>0) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            // Older Android versions need the push-buffers type for a camera preview surface;
            // newer versions ignore the call and set the type themselves.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The beep stays on only in normal ringer mode; silent or vibrate mode turns it off until
        // the next resume.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // initBeepSound does nothing when the beep is off or a player already exists, so repeated
        // resumes reuse one MediaPlayer.
        initBeepSound();
        vibrate = true;
    }

    /**
     * Initialises CameraManager with the recorded preview size and opens the driver on the given
     * surface. An IOException or RuntimeException is logged and the method returns without
     * creating a handler, so no decoding starts.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
    	if (Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation){
    		Log.d(TAG, "initCamera:Activity orientation is landscape,width=" 
    	        + this.previewWidth + ", height=" + this.previewHeight);
    	} else {
    		Log.d(TAG, "initCamera:Activity orientation is portrait,width=" 
        	        + this.previewWidth + ", height=" + this.previewHeight);
    	}
        try {
            CameraManager.init(context, this.previewWidth, this.previewHeight);
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
        	Log.e(TAG, "initCamera:" + ioe.getMessage());
            return;
        } catch (RuntimeException ex) { // 运行时异常，不往上抛出
        	Log.e(TAG, "initCamera:" + ex.getMessage());
            return;
        }
        // A handler left from an earlier start is reused. onPause sets it to null, so the next
        // camera start after a pause builds a fresh handler.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    /**
     * Stops the decode handler before closing the camera driver. Clearing the handler makes the
     * next initCamera create a new one.
     */
    public void onPause() {
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        if(CameraManager.get() != null){
        	CameraManager.get().closeDriver();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Runs its body once per surface lifetime. If the view has not been laid out yet, the
        // width is still zero and the camera stays closed until a later onResume finds both the
        // surface and a size.
        if (!hasSurface) {
            hasSurface = true;
            if (previewWidth==0) {
                previewWidth  = this.getMeasuredWidth();
                previewHeight = this.getMeasuredHeight();
            }
            if (previewWidth>0)
            	initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for a new surfaceCreated instead of opening the
        // camera on a surface that no longer exists.
        hasSurface = false;
    }

    /**
     * Loads the beepbeep.ogg asset into a player on the music stream. If an IOException occurs,
     * mediaPlayer is set back to null, which silences the beep even though playBeep stays true.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            // Play on the music stream.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            try {
            	AssetFileDescriptor file = context.getAssets().openFd("beepbeep.ogg");
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                        file.getLength());
                // setDataSource is done with the descriptor when it returns, so the descriptor is
                // closed right away.
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    /**
     * Rewinds the beep after each play, so the next start plays it from the beginning.
     */
    private final OnCompletionListener beepListener = new OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };
    
    /**
     * 测算子View
     * @param child
     */
    public static void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // A parent spec of 0 means UNSPECIFIED with size 0. A positive layout width therefore
        // becomes EXACTLY that width, and MATCH_PARENT or WRAP_CONTENT becomes UNSPECIFIED.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * This overrides View.getHandler. It returns the decode handler, or null while the camera is
     * not running, instead of the view's UI handler.
     */
    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    public void setOnDecodeListener(OnDecodeCompletionListener listener) {
        decodeListener = listener;
    }

    /**
     * The last decoded text, also returned by getProperty for code and value. It is empty until a
     * result arrives.
     */
    private String code = "";
    
    /**
     * A null result does nothing, and empty text only updates code. Otherwise the text goes into
     * args and the UM context under the bindfield name, or under code when no bindfield is set,
     * and then data binding runs. After that the activity result is set and onscansuccess fires.
     * For example, with bindfield barcode and text ABC, the context gets barcode=ABC while the
     * result intent still carries code=ABC.
     */
    public void handleDecode(Result result, Bitmap barcode) {
        String resultString = "";
        if (result != null) {
            resultString = result.getText();
            code = resultString;
            if (!TextUtils.isEmpty(resultString)) {
            	String bindfield = args.getString("bindfield", "");
            	try{
            		if(!bindfield.equalsIgnoreCase("")){
	            		args.put(bindfield, resultString);
	                	activity.getUMContext().setValue(bindfield, resultString);
	                	activity.dataBinding();
                	}else{
                		args.put(CODE, resultString);
	            		activity.getUMContext().setValue(CODE, resultString);
	            		activity.dataBinding();
                	}
            		
            		// The caller always receives the text in the "code" extra, with SCAN_RESULT_CODE as
            		// the result code, whatever field the text was bound to.
            		Intent data = new Intent();
        			data.putExtra(CODE, code);
        			if (hastoast){
        				Toast.makeText(activity, "success", Toast.LENGTH_LONG).show();
        			}
            		activity.setResult(SCAN_RESULT_CODE, data);
            		// Fires onscansuccess through the same ThirdControl that setEvent registered
            		// listeners with, passing args with the bound text.
            		mControl.onEvent(event_onscansuccess, this, args);
            		// Finishing comes after setResult, so the caller receives the result intent.
            		if(isFrameClose){
            			activity.finish();
            		}
            	}catch(Exception e){

            	}
                // Outside the try block, so the listener is still notified when binding or the
                // event throws. The format is passed as its name string.
                if (decodeListener != null) {
                    decodeListener.onDecodeCompletion(result.getBarcodeFormat().toString(), resultString, barcode);
                }
            }
        }
    }

    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * Only the internal preview, viewfinder and RelativeLayout children go straight into the
     * frame. Any other view joins the overlay, between the preview and the viewfinder. The
     * other addView overloads are not routed this way.
     */
    @Override
    public void addView(View child) {
        // A RelativeLayout added by a caller also goes straight into the frame, so it draws above
        // the viewfinder instead of joining the overlay.
        if (child instanceof SurfaceView || child instanceof ViewfinderView || child instanceof RelativeLayout) {
            super.addView(child);
        } else {
            overlay.addView(child);
        }
    }
    
    /**
     * get Activity orientation
     * do this after onResume
     * @return
     */
	public int getOrientation() {
		// Before a size is recorded, this returns the configuration's orientation. After that it
		// infers the orientation from the recorded size: a 1080 by 1920 preview gives
		// ORIENTATION_PORTRAIT, and equal sides also give portrait.
		return (previewWidth == 0 ? context.getResources().getConfiguration().orientation : 
			((previewWidth > previewHeight) ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT));
	}
     
    //***************************************************
    //****方便扩展Property以及Event新增的方法与属性*******
    protected ThirdControl mControl = new ThirdControl(this);
    /**
     * Key for the scanned text in args, in the UM context when no bindfield is set, in the result
     * intent extra and in getProperty.
     */
    private static final String CODE = "code";
    
    /**
     * Used both as the event name and as the property name that registers that event's handler.
     */
    private static final String event_onscansuccess = "onscansuccess";
    
    @Override
    public void init() {
        mControl.init();
    }

    @Override
    public void setup() {
        mControl.setup();
    }
    
    /**
     * Result code passed to Activity.setResult after each successful scan.
     */
    private  static final int  SCAN_RESULT_CODE=321421;

    /**
     * Names match case-insensitively, the first matching branch wins, and unmatched names go to
     * mControl. frameleft and frametop go through Integer.parseInt, so they need plain integer
     * strings, while framewidth and frameheight go through UMAttributeHelper.getSize.
     * framevisible, frameclose and hastoast accept only true or false in any case; any other value
     * keeps the current state.
     */
    @Override
    public void setProperty(String name, String value) {
        if (name.equalsIgnoreCase("framewidth")){
        	CameraManager.width = UMAttributeHelper.getSize(value);
        	// Only the width change requests a new layout; frameheight below only redraws.
        	viewfinderView.requestLayout();
        	viewfinderView.invalidate();
        	
        } else if (name.equalsIgnoreCase("frameheight")){
        	CameraManager.height = UMAttributeHelper.getSize(value);
        	viewfinderView.invalidate();
        	
        } else if(name.equalsIgnoreCase("frametext")){
        	viewfinderView.setFrameText(value);
        	
        } else if(name.equalsIgnoreCase(event_onscansuccess)){
        	// The method name is stored in args and captured in a listener that runs it through
        	// ActionProcessor when the event fires. An empty name registers a listener that does
        	// nothing.
        	args.put(event_onscansuccess, value);
        	final String method = value;
        	OnEventListener eventListener = new OnEventListener() {
    			@Override
    			public void onEvent(View v, UMEventArgs args) {
    				if (!TextUtils.isEmpty(method)) {
    					ActionProcessor.execView(v, method, args);
    				}
    			}
    		};
    		setEvent(name, eventListener);
    		
        } else if(name.equalsIgnoreCase("bindfield")) {
        	// handleDecode reads this from args to choose the context key for the scanned text.
        	args.put("bindfield", value);
        	this.type_bind = value;
        } else if(name.equalsIgnoreCase("framevisible")){
        	if (value.equalsIgnoreCase("false")){
        	   viewfinderView.setVisibility(View.INVISIBLE);
        	}else if(value.equalsIgnoreCase("true")){
        		viewfinderView.setVisibility(View.VISIBLE);
        	}
        }else if(name.equalsIgnoreCase("frameleft")){
        	CameraManager.frameleft = Integer.parseInt(value);
        }else if(name.equalsIgnoreCase("frametop")){
        	CameraManager.frametop = Integer.parseInt(value);
        }else if(name.equalsIgnoreCase("frameclose")){
        	if(value.equalsIgnoreCase("true")){
        		isFrameClose = true;
        	}else if(value.equalsIgnoreCase("false")){
        		isFrameClose = false;
        	}
        }else if(name.equalsIgnoreCase("hastoast")){
        	if(value.equalsIgnoreCase("true")){
        		hastoast = true;
        	}else if(value.equalsIgnoreCase("false")){
        		hastoast = false;
        	}
        } else if(name.equalsIgnoreCase("bindfield")) {
        	args.put("bindfield", value);
        } else {
        	mControl.setProperty(name, value);
        }
    }
    
    /**
     * The camera follows only onResume and onPause; these other activity callbacks need no work
     * here.
     */
    @Override
	public void onStart() {}

	@Override
	public void onRestart() {}

	@Override
	public void onStop() {}

	@Override
	public void onDestroy() {}

	/**
	 * value is passed to the by-name setter, which has no value branch, so it ends up in mControl.
	 * The whole set is then handed to mControl as well.
	 */
	@Override
    public void setProperty(UMAttributeSet params) {
        if (params.containsKey("value")) {
            setProperty("value", params.get("value"));
        }
        mControl.setProperty(params);
    }

    @Override
    public void setEvent(String eventName, OnEventListener l) {
        mControl.setEvent(eventName, l);
    }

    /**
     * code and value both return the last scanned text; every other name is answered by mControl.
     */
    @Override
    public String getProperty(String name) {
        if(name.equalsIgnoreCase(CODE)){
        	return code;
        } else if (name.equalsIgnoreCase("value")) {
            return code;
        } else {
            return mControl.getProperty(name);
        }
        
    }

    @Override
    public String getAllProperty() {
        return mControl.toString();
    }
}
