/*
 * Drives the drawing board the way a user would. The open-picture button starts a content pick
 * whose answer is resolved through the Pictures provider. Strokes are fed to the DrawView as touch
 * events, the toolbar sets colour and pen size, and the save button writes the canvas as a PNG to
 * the path named by out. Pixels are read from the canvas bitmap or the saved file, which needs
 * native graphics mode. setUp builds a fresh board for each test, and one test rebuilds it with
 * another out.
 */
package com.galnovex.uap.um.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.galnovex.uap.um.control.umdraw.DrawView;
import com.galnovex.uap.um.core.RecordingWindow;
import com.galnovex.uap.um.third.ThirdControl;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Drawing board (C): strokes in chosen colours and sizes, an opened picture, undo/redo/eraser/clear, saved as PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawLayoutTest {
	/**
	 * RED is the pen's starting colour and WHITE the empty board, as the pixel checks read them.
	 */
	private static final int RED = 0xFFFF0000, WHITE = 0xFFFFFFFF;
	private RecordingWindow win;
	private DrawLayout board;
	private DrawView canvas;

	/** The phone's picture store: every picture is the one file named by the uri's last segment; "documents" gives no file path. */
	public static class Pictures extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// The documents authority answers with only a display name, so the board finds no file
			// path and shows nothing.
			if ("documents".equals(uri.getAuthority())) {
				MatrixCursor d = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME });
				d.addRow(new Object[] { uri.getLastPathSegment() });
				return d;
			}
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			// Any other authority gives a data column holding the file of that name in the app's
			// files directory.
			c.addRow(new Object[] { new File(getContext().getFilesDir(), uri.getLastPathSegment()).getPath() });
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() {
		win = Robolectric.buildActivity(RecordingWindow.class).setup().get();
		// Attributes are semicolon-separated name=value pairs: an empty src starts the board
		// blank, and out names the PNG relative to the files directory.
		board = (DrawLayout) ThirdControl.createControl(new DrawLayout(win), "src=;out=sign/board.png");
		win.setContentView(board);
		// Idling runs the work the board posts while it is laid out, so the canvas exists when it
		// is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		canvas = (DrawView) board.findViewById(R.id.myView);
	}

	/**
	 * Sends a press, a move to the midpoint, a move to the end and a release, so one stroke covers
	 * the whole span.
	 */
	private void stroke(float x0, float y0, float x1, float y1) {
		canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
		canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
		canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x1, y1, 0));
		canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	private int at(int x, int y) {
		return canvas.getBitmap().getPixel(x, y);
	}

	@Test
	public void strokesAndAnOpenedPictureAreSavedAsPng() throws Exception {
		Bitmap pic = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		pic.eraseColor(Color.GREEN);
		try (FileOutputStream out = win.openFileOutput("pic.png", 0)) {
			pic.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Robolectric.setupContentProvider(Pictures.class, "pictures");
		Robolectric.setupContentProvider(Pictures.class, "documents");
		// AsyncTasks run inline, so the picture is loaded before the pixel checks.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		board.findViewById(R.id.openPic).performClick();
		shadowOf(win).receiveResult(shadowOf(win).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://documents/pic.png")));
		// A pick with no file path leaves the board white.
		assertEquals(WHITE, at(60, canvas.getHeight() / 2));
		board.findViewById(R.id.openPic).performClick();
		assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(win).peekNextStartedActivityForResult().intent.getAction());
		shadowOf(win).receiveResult(shadowOf(win).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://pictures/pic.png")));
		shadowOf(Looper.getMainLooper()).idle();

		// Drawn with the starting red pen at default width, whose line stays under 8 pixels from
		// its centre, as the white pixel at y 28 shows.
		stroke(20, 20, 120, 20);
		board.findViewById(R.id.penColor).performClick();
		ShadowDialog.getLatestDialog().findViewById(android.R.id.content).findViewWithTag(Color.BLUE).performClick();
		board.findViewById(R.id.pen).performClick();
		assertEquals(View.VISIBLE, board.findViewById(R.id.ll_pen).getVisibility());
		((SeekBar) board.findViewById(R.id.penSizeSb)).setProgress(30);
		stroke(200, 20, 200, 120);

		board.findViewById(R.id.savePic).performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		File saved = new File(win.getFilesDir(), "sign/board.png");
		// After saving, out reads back as the full path of the written file.
		assertEquals(saved.getPath(), board.getProperty("out"));
		Bitmap png = BitmapFactory.decodeFile(saved.getPath());
		assertEquals(canvas.getWidth(), png.getWidth());
		assertEquals(RED, png.getPixel(70, 20));
		assertEquals(WHITE, png.getPixel(70, 28));
		assertEquals(Color.BLUE, png.getPixel(212, 70));
		// the picture, scaled to the board's width and centred
		assertEquals(Color.GREEN, png.getPixel(60, png.getHeight() / 2));
	}

	@Test
	public void aBoardWithNoPictureSavesToItsOut() {
		board = (DrawLayout) ThirdControl.createControl(new DrawLayout(win), "out=sign/blank.png");
		win.setContentView(board);
		shadowOf(Looper.getMainLooper()).idle();
		board.findViewById(R.id.savePic).performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(win.getFilesDir(), "sign/blank.png").isFile());
	}

	@Test
	public void undoRedoEraserAndClear() {
		stroke(20, 50, 120, 50);
		canvas.redo();
		canvas.undo();
		// The redo has nothing undone to restore, so the undo removes the only stroke.
		assertEquals("a redo with nothing undone adds nothing", WHITE, at(70, 50));
		canvas.redo();
		assertEquals(RED, at(70, 50));

		// An eraser stroke paints the board colour only where it passes: the vertical line at x 70
		// clears that point but not x 100.
		canvas.setEraser();
		stroke(70, 10, 70, 90);
		assertEquals(WHITE, at(70, 50));
		assertEquals(RED, at(100, 50));
		canvas.undo();
		assertEquals(RED, at(70, 50));

		canvas.setPen();
		// This undo removes the red line, and the new stroke then empties the redo list.
		canvas.undo();
		stroke(20, 150, 120, 150);
		canvas.redo();
		assertEquals("a new stroke ends what could be redone", WHITE, at(70, 50));
		assertEquals(RED, at(70, 150));
		canvas.clear();
		assertEquals(WHITE, at(70, 150));
	}

	@Test
	public void strokesStayAndShowOverANewSource() {
		stroke(20, 50, 120, 50);
		// An empty source clears no strokes, and later strokes are drawn over it as well.
		canvas.setSrc("");
		stroke(20, 150, 120, 150);
		assertEquals(RED, at(70, 50));
		assertEquals(RED, at(70, 150));
	}
}
