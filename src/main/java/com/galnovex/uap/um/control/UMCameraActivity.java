/*
 * Hosts one full-size UMCamera in a centered LinearLayout, so opening this screen starts the
 * preview and allows touch capture. The camera is built with the one-argument constructor, which
 * registers its surface and touch handling. The framework hooks are left empty, and the name
 * getters return null.
 */
package com.galnovex.uap.um.control;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.galnovex.uap.um.core.UMActivity;

public class UMCameraActivity extends UMActivity{
    private UMCamera cam;
    private LinearLayout layout;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new LinearLayout(this);
        layout.setGravity(Gravity.CENTER);
        setContentView(layout);
        initUMCamera();
    }
    public void initUMCamera(){  
        cam = new UMCamera(this);
        // LinearLayout converts these params to its own type and keeps both MATCH_PARENT sizes, so
        // the camera fills the screen.
        FrameLayout.LayoutParams frameparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        layout.addView(cam, frameparams);
    }
	@Override
	public void onReturn(String returnID, Object data) {
	}
	@Override
	public void onInit(Bundle savedInstanceState) {
	}
	@Override
	public void onLoad() {
	}
	@Override
	public void onAfterInit() {
	}
	@Override
	public String getControllerName() {
		// This screen names no controller, namespace or context.
		return null;
	}

	@Override
	public String getNameSpace() {
		return null;
	}
	@Override
	public String getContextName() {
		return null;
	}
}
