/*
 * Tests for the image picker, run against a real folder. Setup writes three files with image
 * extensions in mixed case, one text file and an empty subfolder, all inside one folder. The first
 * test drives ImageSelector through its control attributes: it checks the grid count, the
 * selection toggling, the long click and a path change. The second test drives the grid page
 * directly: it checks the picked count on the done button, the toast, the picked paths and that
 * the window finishes.
 */
package com.galnovex.uap.um.control.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.galnovex.uap.um.control.ImageSelector;
import com.galnovex.uap.um.core.RecordingWindow;
import com.galnovex.uap.um.third.ThirdControl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** ImageSelector and ImageGridLayot (C): the images of a folder shown, picked and handed on. */
@RunWith(RobolectricTestRunner.class)
public class ImageSelectorTest {
	private RecordingWindow win;
	private File dir;

	@Before
	public void setUp() throws Exception {
		win = Robolectric.buildActivity(RecordingWindow.class).setup().get();
		// The folder sits beside the files directory. The selector's "path=pics" is expected to
		// resolve to this same folder with a trailing slash added.
		dir = new File(win.getFilesDir().getParentFile(), "pics");
		// The empty "old" subfolder and notes.txt are there so that a grid count of 3 shows
		// folders and non-image names are left out. The a.png, b.JPG and c.jpeg names show that
		// the extension match ignores case.
		new File(dir, "old").mkdirs();
		Bitmap bm = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		for (String name : new String[] { "a.png", "b.JPG", "c.jpeg", "notes.txt" }) {
			try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
				// Every file, notes.txt included, gets the same PNG bytes. So notes.txt can only
				// be left out because of its name, not because of its content.
				bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}

	@Test
	public void selectorShowsTheFolderAndReportsThePicked() throws Exception {
		ImageSelector sel = (ImageSelector) ThirdControl.createControl(new ImageSelector(win), "path=pics;columns=2");
		win.setContentView(sel);
		// Drain the main looper so that work posted to the main thread has filled the grid before
		// it is read.
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) sel.getChildAt(0);
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("2", sel.getProperty("columns"));
		assertEquals(dir.getPath() + "/", sel.getProperty("path"));

		// Item 2 is clicked, then item 0, then item 2 again. The second click on item 2 deselects
		// it, so exactly one path remains: item 0's path.
		grid.getChildAt(2).performClick();
		grid.getChildAt(0).performClick();
		grid.getChildAt(2).performClick();
		JSONArray picked = new JSONArray(sel.getProperty(ImageSelector.SELECTED));
		assertEquals(1, picked.length());
		assertEquals(((ImageItem) grid.getAdapter().getItem(0)).imagePath, picked.getString(0));

		// A long click makes the selector's second child visible.
		grid.getChildAt(1).performLongClick();
		assertEquals(View.VISIBLE, sel.getChildAt(1).getVisibility());

		// Setting the path without a trailing slash reloads the grid. Its first item must still be
		// a real file on disk.
		sel.setProperty("path", dir.getPath());
		assertTrue(new File(((ImageItem) grid.getAdapter().getItem(0)).imagePath).isFile());
	}

	@Test
	public void gridPageCountsAndKeepsThePickedPaths() {
		ImageGridLayot page = new ImageGridLayot(win, dir.getPath());
		win.setContentView(page);
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) page.getChildAt(0);
		Button done = (Button) ((LinearLayout) page.getChildAt(1)).getChildAt(1);
		grid.getChildAt(2).performClick();
		grid.getChildAt(1).performClick();
		// Two distinct clicks give a count of 2 in the done button's text.
		assertEquals("完成(2)", done.getText().toString());
		assertTrue(new File(page.mdataList.get(2).imagePath).isFile());

		// Done reports the count in a toast, stores the picked paths in map and finishes the
		// window. Sets are compared because the order of map's values is not fixed.
		done.performClick();
		assertEquals("共选择2张", ShadowToast.getTextOfLatestToast());
		assertEquals(new HashSet<String>(Arrays.asList(page.mdataList.get(2).imagePath, page.mdataList.get(1).imagePath)),
				new HashSet<String>(page.map.values()));
		assertTrue(win.isFinishing());
	}
}
