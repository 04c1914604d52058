/*
 * A button that opens UMCameraActivity on click and reports, as its "value", the path of the last
 * picture saved by any UMCamera. Only the one-argument constructor registers the click listener,
 * so buttons built from attributes open nothing on click. All other property, event, lifecycle and
 * binding calls are forwarded to a ThirdControl, with UMCameraBinder as the binder type.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.UMCameraBinder;
import com.galnovex.uap.um.third.ThirdControl;

public class UMCameraBtn extends UMButton implements UMControl,View.OnClickListener {
    /**
     * Holds this button's properties, events and binder; every UMControl call below ends here.
     */
    ThirdControl mControl= new ThirdControl(this);
    private String file;
    public UMCameraBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
    }
    public UMCameraBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public UMCameraBtn(Context context){
        super(context);
        // The button is its own click listener, so each click runs startCameraActivity.
        this.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        startCameraActivity();
    }
    public void startCameraActivity() {
        // The view's context must be an Activity, as the intent carries no new-task flag.
        Intent intent = new Intent(this.getContext(), UMCameraActivity.class);
        getContext().startActivity(intent);
    }
    public String getCameraFile(){
        // Reads the static path shared by all UMCamera instances, so the result is the newest
        // capture from any camera, or null before the first one.
        file = UMCamera.getJpgfileStr();
        return file;
    }
    @Override
    public void setProperty(String name, String value) {
        mControl.setProperty(name, value);
    }

    /**
     * value is the path of the last picture taken (getCameraFile).
     */
    @Override
    public String getProperty(String name) {
        if (name.equalsIgnoreCase("value")) {
            return getCameraFile();
        }
        return mControl.getProperty(name);
    }

    @Override
    public IBinder getBinder(boolean create) {
        // The boolean tells ThirdControl whether to create a UMCameraBinder when none exists yet.
        return mControl.getBinder(this, UMCameraBinder.class, create);
    }

    @Override
    public IBinder getBinder() {
        return mControl.getBinder(this, UMCameraBinder.class);
    }

    @Override
    public void setBinder(IBinder binder) {
        mControl.setBinder(binder);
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
    public void init() {
        mControl.init();
    }

    @Override
    public void setup() {
        mControl.setup();
    }
}
