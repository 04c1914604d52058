/*
 * A SurfaceView that shows a live camera preview and, on a touch, captures a JPEG, saves it under
 * a UMCamera folder on external storage, shows it as the view's background and reopens the camera.
 * The surface callbacks own the camera's life: surfaceCreated opens it and starts the preview,
 * surfaceChanged reattaches the preview, and surfaceDestroyed releases it. Only the one-argument
 * constructor calls initCamera, which registers those callbacks and the touch listener. The path
 * of the last saved picture sits in a static field shared by all instances, read through
 * getProperty("value") and by UMCameraBtn. The remaining UMControl calls are forwarded to a
 * ThirdControl.
 */
package com.galnovex.uap.um.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UMCamera extends SurfaceView implements SurfaceHolder.Callback,UMControl{
    private SurfaceHolder mHolder;
    private Camera mCamera;
    /**
     * Static and set by every constructor, so it holds the context of the most recently created
     * instance.
     */
    private static Context mContext;
    /**
     * Path of the most recently saved picture from any instance; null until the first capture has
     * been written.
     */
    private static String jpgfileStr = null;
    /**
     * True from takePicture until its picture arrives, so that no second capture starts meanwhile.
     */
    private boolean mTaking = false;
    /**
     * Runs when the capture completes: it clears mTaking, writes the JPEG bytes, records the path,
     * shows the image and restarts the camera.
     */
    private Camera.PictureCallback picture = new Camera.PictureCallback() {
        @SuppressLint("SimpleDateFormat")
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            mTaking = false;
            // Decoded only for display as the background; the file itself gets the raw JPEG bytes
            // unchanged.
            Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
            BitmapDrawable bd = new BitmapDrawable(getResources(),bm);
            // Names have one-second resolution, so two captures within the same second get the
            // same name, and the later write replaces the earlier file.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File fileFolder = new File(Environment.getExternalStorageDirectory()  + "/UMCamera/");
            File jpgFile;
            String fileName = "IMG_" + timeStamp + ".jpg";
            try {
                if (!fileFolder.exists()) { 
                    // mkdir creates only the last path element and its result is not checked; if
                    // the folder is still missing, the FileOutputStream below throws and the catch
                    // logs it.
                    fileFolder.mkdir();
                }
                jpgFile = new File(fileFolder,fileName);
                // The path is recorded before the bytes are written, so it is already set even if
                // the write then fails.
                UMCamera.setJpgfileStr(jpgFile.toString());
                FileOutputStream outputStream = new FileOutputStream(jpgFile);
                outputStream.write(data);
                outputStream.flush();
                outputStream.close();
                mCamera.setDisplayOrientation(270);
                UMCamera.this.setBackgroundDrawable(bd);
                // takePicture leaves the preview stopped, so the camera is released and reopened
                // on the same holder to bring the live preview back.
                resetCamera(); 
                resetPreview(); 
             } catch (Exception e) {  
               Log.e("TAG", e.getMessage());  
            }  
        }
    };
    protected ThirdControl mControl = new ThirdControl(this);
    public UMCamera(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        mContext = context;
    }
    public UMCamera(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }
    public UMCamera(Context context){
        super(context);
        mContext = context;
        // Only this constructor wires up the surface callbacks and touch capture; views built from
        // attributes do neither.
        initCamera();
    }
    /**
     * Returns null instead of throwing when Camera.open fails, for example when the camera is busy
     * or permission is missing, so every caller must check for null.
     */
    public static Camera getCameraInstance(){
        Camera c = null;
        try {
            c = Camera.open();
        }
        catch (Exception e){
        	Log.e("TAG", e.getMessage());  
        }
        return c;
    }
    public void initCamera(){
        mHolder = getHolder();
        mHolder.addCallback(this);
        // Push buffers are required for camera preview on older Android versions and ignored on
        // newer ones.
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a touch down starts a capture, while the camera is open and no capture runs.
                if (event.getAction() != MotionEvent.ACTION_DOWN || mCamera == null || mTaking) {
                    return false;
                }
                // Without mounted storage no capture starts, and a toast asks the user to install
                // a storage card before taking a picture.
                if (checkSDCard()) {
                    mTaking = true;
                    mCamera.takePicture(null,null,picture);
                }else {
                    Toast.makeText(getContext(), "系统未检测到存储卡，请安装后再进行拍照！", Toast.LENGTH_LONG).show();;
                }
                // Returning false leaves the event for other handlers even after a capture has
                // started.
                return false;
            }
        });
    }
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If the camera cannot be opened, the surface stays blank and later touches are ignored
        // because mCamera is null.
        mCamera = getCameraInstance();
        if (mCamera == null) {
            return;
        }
        try {
        	// A 90-degree rotation matches the sensor to a portrait screen.
        	mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();  
        } catch (IOException e) {
        	mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        // There is nothing to attach while the surface or the camera does not exist.
        if (mHolder.getSurface() == null || mCamera == null){
          return;
        }
        try{
          // stopPreview can throw when no preview is running; that is ignored, so the preview is
          // reattached either way.
          mCamera.stopPreview();
        }
        catch (Exception e){
          e.printStackTrace();
        }
        try {
          mCamera.setPreviewDisplay(holder);
          mCamera.startPreview();
        }
        catch (IOException e){
          e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releases the camera when the surface goes away, so this or another client can open it
        // again. A capture still running ends with it.
        if (mCamera == null) {
            return;
        }
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
        mTaking = false;
    }
    /**
     * Leaves mCamera null; resetPreview must follow to get a working camera again.
     */
    public void resetCamera(){
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }
    /**
     * 重新打开相机并恢复预览
     */
    public void resetPreview(){
        // Reopens on the holder saved by initCamera, so it relies on initCamera having run.
        mCamera = getCameraInstance();
        try {
        	mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();  
        } catch (IOException e) {
        	mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
            e.printStackTrace();
        }
    }
    private boolean checkSDCard() {  
        // Only MEDIA_MOUNTED counts; read-only or absent storage returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    public static String getJpgfileStr() {
        return jpgfileStr;
    }

    public static void setJpgfileStr(String jpgfileStr) {
        UMCamera.jpgfileStr = jpgfileStr;
    }
    /**
     * True when the package manager reports the camera system feature.
     */
    private boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void init() {
        mControl.init();
    }

    @Override
    public void setup() {
        mControl.setup();
    }
    @Override
    public void setProperty(String name, String value) {
        // A value of "disabled" turns off clicks and enabled state, and any other value turns both
        // back on. A disabled view does not pass touches to its OnTouchListener, so this also
        // stops captures.
        if(name.equals("disabled"))
        {
            if(value.equals("disabled"))
            {
                setClickable(false);
                setEnabled(false);
            }
            else
            {
                setClickable(true);
                setEnabled(true);
            } 	
        }
        else
            mControl.setProperty(name, value);
    }

    @Override
    public void setProperty(UMAttributeSet params) {
        mControl.setProperty(params);
    }

    @Override
    public void setEvent(String eventName, OnEventListener listener) {
        mControl.setEvent(eventName, listener);
    }
    @Override
    public String getProperty(String name) {
        // "value" is matched regardless of case and returns the shared last-picture path.
        if(name.equalsIgnoreCase("value"))
        {
            return jpgfileStr;
        }
        
        return mControl.getProperty(name);
    }

    @Override
    public String getAllProperty() {
        // Returns the ThirdControl's string form, not this view's own state.
        return mControl.toString();
    }
}
