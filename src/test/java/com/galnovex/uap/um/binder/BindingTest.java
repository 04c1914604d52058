/*
 * Builds controls in a TestWindow, binds them to a JSON context and checks both directions.
 * setUMContext pushes field values into the controls, and user edits or picks write back into the
 * same context. Each control is added through w.add with attribute name/value pairs and then
 * driven as a user would. setUp gives every test a fresh window, so the context and the recorded
 * done events start empty.
 */
package com.galnovex.uap.um.binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.galnovex.uap.um.control.UMDateEdit;
import com.galnovex.uap.um.control.UMDateTimeEdit;
import com.galnovex.uap.um.control.UMImage;
import com.galnovex.uap.um.control.UMLabel;
import com.galnovex.uap.um.control.UMNumberEdit;
import com.galnovex.uap.um.control.UMTimeEdit;
import com.galnovex.uap.um.core.TestWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {
	private TestWindow w;

	@Before
	public void setUp() {
		w = Robolectric.buildActivity(TestWindow.class).setup().get();
	}

	@Test
	public void numberEditCollectsAndKeepsItsForm() throws Exception {
		// Attributes come as name/value pairs: two decimals, kept between 0 and 10, with oninput
		// recorded in w.done.
		UMNumberEdit n = w.add("n", new UMNumberEdit(w), "bindfield", "qty", "precision", "2", "min", "0",
				"max", "10", "oninput", "action:done");
		UMLabel l = w.add("l", new UMLabel(w), "content", "#{qty} x #{price}");
		w.setUMContext("{\"qty\":\"3\",\"price\":\"2\"}");
		assertEquals("3", n.getText().toString());
		assertEquals("3 x 2", l.getText().toString());
		// Filling the edit from the context fires no oninput.
		assertEquals(0, w.done.size());

		// Typed text reaches the context and the label at once and is not yet clamped; the clamp
		// waits for focus loss.
		n.getText().replace(0, n.length(), "12.345");
		assertEquals("12.345", w.getUMContext().getString("qty"));
		assertEquals("12.345 x 2", l.getText().toString());
		assertEquals(1, w.done.size());
		assertEquals("12.345", w.done.get(0).get("newvalue"));
		n.requestFocus();
		n.clearFocus();
		// Leaving the field clamps 12.345 to the max of 10 and pads it to two decimals.
		assertEquals("10.00", w.getUMContext().getString("qty"));

		// Set values are rounded half up to two places, so 1.005 shows 1.01; -3 is raised to the
		// min and shows 0.00.
		n.setProperty("value", "1.005");
		assertEquals("1.01", n.getText().toString());
		n.setProperty("value", "-3");
		assertEquals("0.00", n.getText().toString());
		// With roundvalue 9, 1.238 shows 1.23, so the third decimal is dropped rather than rounded
		// up.
		n.setProperty("roundvalue", "9");
		n.setProperty("value", "1.238");
		assertEquals("1.23", n.getText().toString());
		// Text that is not a number is shown as given.
		n.setProperty("value", "abc");
		assertEquals("abc", n.getText().toString());
	}

	@Test
	public void dateAndTimeEditsShowTheirPartAndCollectWhatIsPicked() throws Exception {
		UMDateEdit date = w.add("d", new UMDateEdit(w), "bindfield", "when");
		UMTimeEdit time = w.add("t", new UMTimeEdit(w), "bindfield", "at");
		UMDateTimeEdit both = w.add("b", new UMDateTimeEdit(w), "bindfield", "stamp");
		// One stamp feeds all three fields, so each edit shows only its own part of it.
		String stamp = "\"2024-03-05 10:20\"";
		w.setUMContext("{\"when\":" + stamp + ",\"at\":" + stamp + ",\"stamp\":" + stamp + "}");
		assertEquals("2024-03-05", date.getText().toString());
		assertEquals("10:20", time.getText().toString());
		assertEquals("2024-03-05 10:20", both.getText().toString());

		date.performClick();
		DatePickerDialog dd = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertEquals(2024, dd.getDatePicker().getYear());
		// DatePicker months count from zero, so March is 2.
		assertEquals(2, dd.getDatePicker().getMonth());
		dd.updateDate(2025, 0, 31);
		dd.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The pick is collected through the main looper, which is idled before the context is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2025-01-31", w.getUMContext().getString("when"));

		time.performClick();
		TimePickerDialog td = (TimePickerDialog) ShadowDialog.getLatestDialog();
		td.updateTime(7, 5);
		td.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("07:05", w.getUMContext().getString("at"));
	}

	@Test
	public void imagesShowTheirBoundSource() throws Exception {
		UMImage image = w.add("i", new UMImage(w), "bindfield", "pic");
		// An empty source leaves no drawable; a later context without the field keeps the last
		// picture.
		w.setUMContext("{\"pic\":\"\"}");
		assertNull(image.getDrawable());
		w.setUMContext("{\"pic\":\"arrow.png\"}");
		assertNotNull(image.getDrawable());
		w.setUMContext("{}");
		assertNotNull(image.getDrawable());
	}
}
