/*
 * Two loopers share the scan: this handler on the main thread and decodeHandler on the "decode"
 * HandlerThread. A frame request names decodeHandler with DECODE, so each preview frame arrives
 * there as bytes with its width and height. decode answers back here with DECODE_SUCCEEDED or
 * DECODE_FAILED. The state field gates the loop on the main side: only in PREVIEW does a result
 * reach the scanner or a failure ask for another frame, so the loop stops after the first result
 * and quitSynchronously makes any late answer do nothing.
 */
package com.galnovex.uap.um.control.zxingtwodcode.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.galnovex.uap.um.control.UMTwoDCode;
import com.galnovex.uap.um.control.zxingtwodcode.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

/**
 * Runs a scan on the main thread: starts the preview, sends preview frames one at a time to a
 * decode thread, asks for the next frame while none decodes, and hands the first decoded result to
 * the scanner.
 */
public final class CaptureActivityHandler extends Handler {
	/**
	 * DECODE and QUIT are sent to decodeHandler; DECODE_SUCCEEDED and DECODE_FAILED come back to
	 * this handler.
	 */
	private static final int DECODE = 1;
	private static final int DECODE_SUCCEEDED = 2;
	private static final int DECODE_FAILED = 3;
	private static final int QUIT = 4;

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final UMTwoDCode scanner;
	private final HandlerThread decodeThread;
	private final Handler decodeHandler;
	private final MultiFormatReader reader = new MultiFormatReader();
	private State state;

	/**
	 * formats null scans QR codes and the common 1D and 2D formats; characterSet may be null.
	 */
	public CaptureActivityHandler(UMTwoDCode scanner, Vector<BarcodeFormat> formats, String characterSet) {
		super(Looper.getMainLooper());
		this.scanner = scanner;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// EnumSet.copyOf throws IllegalArgumentException for an empty collection that is not an
		// EnumSet, so an empty vector takes the default set just as null does.
		hints.put(DecodeHintType.POSSIBLE_FORMATS, formats == null || formats.isEmpty()
				? EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13,
						BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_128,
						BarcodeFormat.CODE_39)
				: EnumSet.copyOf(formats));
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == DECODE) {
					decode((byte[]) msg.obj, msg.arg1, msg.arg2);
				} else if (msg.what == QUIT) {
					Looper.myLooper().quit();
				}
			}
		};
		// restartPreviewAndDecode acts only from SUCCESS, so starting here lets the call below
		// switch to PREVIEW and send the first frame request.
		state = State.SUCCESS;
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	/** On the decode thread: the whole frame's luminance is read. */
	private void decode(byte[] data, int width, int height) {
		Result result = null;
		try {
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width,
					height, false);
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// nothing in this frame
		} catch (RuntimeException e) {
			// a frame of the wrong size
		} finally {
			// Clears the sub-readers' per-frame state after every attempt, success or not; the
			// hints set in the constructor stay for the next frame.
			reader.reset();
		}
		if (result != null) {
			obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
		} else {
			obtainMessage(DECODE_FAILED).sendToTarget();
		}
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == DECODE_SUCCEEDED && state == State.PREVIEW) {
			state = State.SUCCESS;
			scanner.handleDecode((Result) message.obj, null);
		} else if (message.what == DECODE_FAILED && state == State.PREVIEW) {
			// Only a failed frame asks for the next one, so at most one frame is on the decode
			// thread at a time.
			CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
		}
	}

	/**
	 * Stops the preview and the decode thread, and drops results still on their way.
	 */
	public void quitSynchronously() {
		// DONE is set first, so an answer already queued here, or posted while the thread winds
		// down, is ignored by handleMessage.
		state = State.DONE;
		CameraManager.get().stopPreview();
		decodeHandler.obtainMessage(QUIT).sendToTarget();
		try {
			// Waits at most 500 ms for the decode looper to reach QUIT; a decode still running can
			// post once more, which DONE and the removals below cover.
			decodeThread.join(500);
		} catch (InterruptedException e) {
			// continue
		}
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}

	private void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
			scanner.drawViewfinder();
		}
	}
}
