/*
 * Builds a MyGallery with a UMGalleryAdapter that turns each element of a JSON array into a
 * UMImage showing the element's src, sized by the adapter's item width and height. The gallery
 * spaces items with a right margin, reports taps by position through its item click listener, and
 * keeps a current position set by selectItem.
 */
package com.galnovex.uap.um.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.control.gallery.UMGalleryAdapter;
import com.galnovex.uap.um.core.RecordingWindow;
import com.galnovex.uap.um.third.ThirdControl;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Gallery (C): one image per {src} of a JSON array, spaced, tapped by position, selected by position. */
@RunWith(RobolectricTestRunner.class)
public class MyGalleryTest {

	@Test
	public void galleryShowsTheArraysImagesAndTellsTheTappedOne() throws Exception {
		RecordingWindow win = Robolectric.buildActivity(RecordingWindow.class).setup().get();
		MyGallery gallery = (MyGallery) ThirdControl.createControl(new MyGallery(win), "width=fill;height=100");
		UMGalleryAdapter adapter = new UMGalleryAdapter(win);
		adapter.setItemWidth("100");
		adapter.setItemHeight("80");
		adapter.setDataSource("[{\"src\":\"flipper1\"},{\"src\":\"flipper2\"},{\"src\":\"flipper3\"}]");
		gallery.setSpacing(6);
		gallery.setAdapter(adapter);
		win.setContentView(gallery);

		assertEquals(3, gallery.getItemsCount());
		assertEquals("flipper2", ((JSONObject) gallery.getItem(1)).getString("src"));
		UMImage second = (UMImage) gallery.getViewByPosition(1);
		assertNotNull(second.getDrawable());
		// Item width goes through the same size conversion as other attributes, so it is compared
		// with getSize of 100 rather than with 100.
		assertEquals(UMAttributeHelper.getSize("100"), second.getLayoutParams().width);
		assertEquals(6, ((ViewGroup.MarginLayoutParams) second.getLayoutParams()).rightMargin);
		// Spacing goes only between items, so the last one has no right margin.
		assertEquals(0, ((ViewGroup.MarginLayoutParams) ((UMImage) gallery.getViewByPosition(2)).getLayoutParams()).rightMargin);
		// a list that recycles the first image's view for the third
		View recycled = adapter.getView(0, null, gallery);
		// A recycled view is reused and given the src of the new position.
		assertEquals("flipper3", ((UMImage) adapter.getView(2, recycled, gallery)).getProperty("src"));

		final List<Integer> tapped = new ArrayList<Integer>();
		gallery.setOnItemClickListener((view, position) -> tapped.add(position));
		second.performClick();
		// The listener gets the item's position, 1 for the second image.
		assertEquals("[1]", tapped.toString());

		gallery.selectItem(2);
		assertEquals(2, gallery.getCurrentPosition());
		assertEquals(gallery.getViewByPosition(2), gallery.getCurrentView());
	}
}
