/*
 * Manages one camera for the barcode scanner through a static instance. Callers run init, then
 * get().openDriver with the preview surface, then startPreview, then requestPreviewFrame once for
 * each frame they want, since its callback fires once; stopPreview and closeDriver end the
 * session. The frame settings are static and read by getFramingRect on every call, apart from any
 * instance.
 */
package com.galnovex.uap.um.control.zxingtwodcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The scanner's camera: opens it on the preview surface, picks the preview size nearest the view,
 * runs the preview and hands single preview frames to the decoder. The frame the viewfinder shows
 * is set by the static width, height, frameleft and frametop (pixels; 0 width or height takes 3/4
 * of the view, 0 left or top centres the frame).
 */
public final class CameraManager {
	public static int width = 0;
	public static int height = 0;
	public static int frameleft = 0;
	public static int frametop = 0;

	/**
	 * Replaced by each init; get returns null until the first init.
	 */
	private static CameraManager cameraManager;

	private final Context context;
	private final int viewWidth;
	private final int viewHeight;
	private Camera camera;
	private Point previewSize;
	private boolean previewing;

	private CameraManager(Context context, int viewWidth, int viewHeight) {
		this.context = context;
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
	}

	/**
	 * Makes the manager for a scanner view of the given size; a camera the previous one held is
	 * closed.
	 */
	public static void init(Context context, int viewWidth, int viewHeight) {
		if (cameraManager != null) {
			// Releases the old camera before making a new manager, so the old instance does not
			// keep holding it.
			cameraManager.closeDriver();
		}
		cameraManager = new CameraManager(context, viewWidth, viewHeight);
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/**
	 * The viewfinder's frame inside a view of the given size.
	 */
	public static Rect getFramingRect(int viewWidth, int viewHeight) {
		// For a 1080×1920 view with all settings 0: w = 810, h = 1440, left = 135, top = 240. A
		// width of 2000 is cut to 1080; a left or top of 0 always means centred.
		int w = width > 0 ? Math.min(width, viewWidth) : viewWidth * 3 / 4;
		int h = height > 0 ? Math.min(height, viewHeight) : viewHeight * 3 / 4;
		int left = frameleft > 0 ? frameleft : (viewWidth - w) / 2;
		int top = frametop > 0 ? frametop : (viewHeight - h) / 2;
		return new Rect(left, top, left + w, top + h);
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		// Only the first call opens and configures; later calls while a camera is held do nothing.
		if (camera == null) {
			// Camera.open opens the first back-facing camera and returns null when the device has
			// none.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("没有可用的相机");
			}
			// The surface is attached before any preview starts, as the camera API requires.
			camera.setPreviewDisplay(holder);
			Camera.Parameters parameters = camera.getParameters();
			previewSize = choosePreviewSize(parameters);
			parameters.setPreviewSize(previewSize.x, previewSize.y);
			camera.setParameters(parameters);
			// the sensor is landscape, the scanner portrait
			camera.setDisplayOrientation(90);
		}
	}

	/**
	 * The supported size nearest the view's (long side, short side), or that size itself when the
	 * camera names none.
	 */
	private Point choosePreviewSize(Camera.Parameters parameters) {
		// Preview sizes are listed in landscape, so the view's long side is compared to width and
		// its short side to height.
		int longSide = Math.max(viewWidth, viewHeight), shortSide = Math.min(viewWidth, viewHeight);
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		Point best = new Point(longSide, shortSide);
		if (sizes != null && !sizes.isEmpty()) {
			long bestDiff = Long.MAX_VALUE;
			for (Camera.Size s : sizes) {
				// For a 1080×1920 view, 1920×1080 scores 0 and beats 1280×720, which scores 1000;
				// on a tie the earlier size stays, since the test is strict.
				long diff = Math.abs(s.width - longSide) + Math.abs(s.height - shortSide);
				if (diff < bestDiff) {
					bestDiff = diff;
					best = new Point(s.width, s.height);
				}
			}
		}
		return best;
	}

	public void closeDriver() {
		if (camera != null) {
			stopPreview();
			// The preview is stopped first, and camera is nulled so openDriver can open one again.
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// Clearing the one-shot callback first keeps a pending frame request from firing after
			// the stop.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * The next preview frame goes to the handler as message what, with the frame's width and height
	 * as arg1 and arg2 and its YUV bytes as obj.
	 */
	public void requestPreviewFrame(final Handler handler, final int what) {
		// Does nothing unless previewing, so a request made before startPreview is lost.
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera cam) {
					// arg1 and arg2 are the preview size chosen in openDriver, in the sensor's
					// landscape orientation; setDisplayOrientation does not rotate the frame data.
					handler.obtainMessage(what, previewSize.x, previewSize.y, data).sendToTarget();
				}
			});
		}
	}
}
