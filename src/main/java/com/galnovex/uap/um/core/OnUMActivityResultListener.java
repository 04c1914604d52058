package com.galnovex.uap.um.core;

import android.content.Intent;

/**
 * Receives each activity result the window gets, together with that window, through
 * onActivityResult.
 */
public interface OnUMActivityResultListener {
	void onUMActivityResult(UMActivity activity, int requestCode, int resultCode, Intent data);
}
