/*
 * Single-method callback a scanner calls once per decoded code, with no state of its own.
 */
package com.galnovex.uap.um.control.zxingtwodcode;

import android.graphics.Bitmap;

/**
 * Hears each successful scan: the code's format (e.g. QR_CODE), its text and the scanned image
 * (null when none was kept).
 */
public interface OnDecodeCompletionListener {
	void onDecodeCompletion(String barcodeFormat, String barcode, Bitmap bitmap);
}
