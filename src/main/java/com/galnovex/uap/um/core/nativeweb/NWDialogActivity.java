/*
 * Turns a native-web page into a dialog: onCreate lets NWWindowActivity build the page first, then
 * reshapes the window from the intent's extras and, when "arguments" holds JSON, loads it into the
 * page's context.
 */
package com.galnovex.uap.um.core.nativeweb;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import org.json.JSONException;

/**
 * A native-web page shown as a dialog (UMDialog.showModalDialog). The window takes the place and
 * size the dialog's features give (dialogLeft/Top/Width/Height in pixels; 0 keeps the theme's
 * place and size, -1 fills), dims what lies behind it by its opacity, and starts with the dialog's
 * arguments as its context; the page itself loads as in NWWindowActivity. UMDialog.close hands its
 * result back to the opener.
 */
public class NWDialogActivity extends NWWindowActivity {

	private static final String TAG = "NWDialogActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		setDialogWindow(intent);
		String arguments = intent.getStringExtra("arguments");
		if (!TextUtils.isEmpty(arguments)) {
			try {
				setUMContext(arguments, false);
			} catch (JSONException e) {
				// Arguments that are not JSON are only logged, and the page keeps the context it
				// already has.
				Log.w(TAG, "arguments are not JSON - " + arguments);
			}
		}
	}

	/**
	 * Places and sizes the window from the intent's dialog extras.
	 */
	protected void setDialogWindow(Intent intent) {
		int left = intent.getIntExtra("dialogLeft", 0);
		int top = intent.getIntExtra("dialogTop", 0);
		int width = intent.getIntExtra("dialogWidth", 0);
		int height = intent.getIntExtra("dialogHeight", 0);
		// A failed features parse hands the opacity as an int; the float default stands then.
		float opacity = intent.getFloatExtra("opacity", 0.5f);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Placing the window by offsets needs top-left gravity; for example, left 20 and top 0 put
		// the window 20 pixels from the left edge, at the top. With both 0, gravity and offsets
		// stay as the theme set them.
		if (left > 0 || top > 0) {
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			lp.x = Math.max(left, 0);
			lp.y = Math.max(top, 0);
		}
		if (width != 0) {
			lp.width = width;
		}
		if (height != 0) {
			lp.height = height;
		}
		lp.dimAmount = opacity;
		// The window dims what lies behind it by dimAmount only while FLAG_DIM_BEHIND is set.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setAttributes(lp);
		// A modal dialog stays until its page closes it.
		setFinishOnTouchOutside(!intent.getBooleanExtra("isdialog", false));
	}
}
