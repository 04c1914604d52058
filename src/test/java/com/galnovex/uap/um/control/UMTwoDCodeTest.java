/*
 * Checks the QR scanner's result path without a camera: decoded builds a real zxing Result by
 * drawing the text as a QR image and reading it back, and the tests hand that Result straight to
 * handleDecode. One test goes from UMDevice.captureTwodcode through the scanner activity to the
 * result returned to the caller. The other places a scanner in an ordinary window and checks
 * binding and onscansuccess.
 */
package com.galnovex.uap.um.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.RecordingWindow;
import com.galnovex.uap.um.runtime.UMDevice;
import com.galnovex.uap.um.third.ThirdControl;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** 2D code (C, B6): a decoded code is bound, fires onscansuccess, goes back to the caller; the scanner closes when asked. */
@RunWith(RobolectricTestRunner.class)
public class UMTwoDCodeTest {

	/** What the scanner's decoder gives for a QR code of the text. */
	private static Result decoded(String text) throws Exception {
		// Each set module becomes opaque black and each clear one opaque white, stored row by row
		// at y*200+x, which is the layout RGBLuminanceSource reads.
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		int[] px = new int[200 * 200];
		for (int y = 0; y < 200; y++)
			for (int x = 0; x < 200; x++)
				px[y * 200 + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
		// HybridBinarizer turns the luminance back into bits for QRCodeReader.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 200, px))));
	}

	@Test
	public void scannedCodeReachesCallerAndBoundField() throws Exception {
		RecordingWindow caller = Robolectric.buildActivity(RecordingWindow.class).setup().get();
		// bindfield names the caller's context field to fill, callback the handler to run, and
		// frameclose asks the scanner to finish after a read.
		UMDevice.captureTwodcode(new UMEventArgs(caller, "bindfield", "scan", "callback", "action:done",
				"frameclose", "true"));
		// The scanner is started for a result; the same request intent is handed back to the
		// caller below.
		ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
		assertEquals(321421, request.requestCode);
		UMTwoDCodeActivity scan = Robolectric.buildActivity(UMTwoDCodeActivity.class, request.intent).setup().get();
		// The scanner is the first child of the activity's root layout.
		ViewGroup ll = (ViewGroup) ((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0);
		UMTwoDCode scanner = (UMTwoDCode) ll.getChildAt(0);

		// Feeds the Result as if the camera had read it; the second argument is null.
		scanner.handleDecode(decoded("TIDE-20451"), null);

		// After the read the scanner is finishing, with the code stored as code in its context and
		// as its own value.
		assertTrue(scan.isFinishing());
		assertEquals("TIDE-20451", scan.getUMContext().getString("code"));
		assertEquals("TIDE-20451", scanner.getProperty("value"));
		Intent data = shadowOf(scan).getResultIntent();
		// Passing the scanner's result to the caller binds the code into scan and runs the
		// callback with the code under umdcode.
		shadowOf(caller).receiveResult(request.intent, shadowOf(scan).getResultCode(), data);
		assertEquals("TIDE-20451", caller.getUMContext().getString("scan"));
		assertEquals(1, caller.done.size());
		assertEquals("TIDE-20451", caller.done.get(0).getString("umdcode"));
	}

	@Test
	public void scannerInWindowBindsAndFiresOnscansuccess() throws Exception {
		RecordingWindow win = Robolectric.buildActivity(RecordingWindow.class).setup().get();
		// An empty pkg object is put first for the dotted bindfield pkg.no to write into.
		win.getUMContext().put("pkg", new org.json.JSONObject());
		UMTwoDCode scanner = (UMTwoDCode) ThirdControl.createControl(new UMTwoDCode(win),
				"bindfield=pkg.no;onscansuccess=action:done");

		scanner.handleDecode(decoded("PKG-7"), null);

		// In a plain window the code is bound, onscansuccess runs with the code and its handler in
		// the args, a result intent with code is set, and the window is not finished.
		assertEquals("PKG-7", win.getUMContext().getString("pkg.no"));
		assertEquals(1, win.done.size());
		UMEventArgs args = win.done.get(0);
		assertEquals("PKG-7", args.getString("pkg.no"));
		assertEquals("action:done", args.getString("onscansuccess"));
		assertEquals("PKG-7", shadowOf(win).getResultIntent().getStringExtra("code"));
		assertTrue(!win.isFinishing());
	}
}
