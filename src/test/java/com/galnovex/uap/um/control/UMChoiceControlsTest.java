/*
 * Each test builds one choice control from an attribute string and binds it with dataBinding to
 * the context set in setUp. It then changes the control as a user would and checks what is written
 * back to the context and which events land in win.done. The controls read the fields agree, pay,
 * done and city, and the array cities.
 */
package com.galnovex.uap.um.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galnovex.uap.um.core.RecordingWindow;
import com.galnovex.uap.um.third.ThirdControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNumberPicker;

/** Choice controls (C): check box, radio button, toggle group, progress bar and picker item built from attributes, bound, collected, firing their events. */
@RunWith(RobolectricTestRunner.class)
public class UMChoiceControlsTest {
	private RecordingWindow win;

	@Before
	public void setUp() throws Exception {
		win = Robolectric.buildActivity(RecordingWindow.class).setup().get();
		// agree and pay hold text booleans, while done is a number.
		win.setUMContext("{\"agree\":\"true\",\"pay\":\"false\",\"done\":40,\"city\":\"Xian\","
				+ "\"cities\":[\"Beijing\",\"Xian\",\"Wuhan\"]}", false);
	}

	@Test
	public void checkboxShowsTheFieldCollectsATapAndFiresOnchange() {
		UMCheckbox box = (UMCheckbox) ThirdControl.createControl(new UMCheckbox(win),
				"bindfield=agree;onchange=action:done;check-on-image=icon01;check-off-image=icon02");
		win.dataBinding();
		assertTrue(box.isChecked());
		assertTrue("binding fires no onchange", win.done.isEmpty());
		box.performClick();
		// A tap flips the box and collects at once, so true becomes false.
		assertEquals("false", win.getUMContext().getString("agree"));
		assertEquals(1, win.done.size());
	}

	@Test
	public void checkboxDisabledReadBackKeepsItDisabled() {
		UMCheckbox box = (UMCheckbox) ThirdControl.createControl(new UMCheckbox(win), "disabled=disabled");
		// disabled=disabled reads back as true, and writing that back must keep the box disabled.
		assertEquals("true", box.getProperty("disabled"));
		box.setProperty("disabled", box.getProperty("disabled"));
		assertFalse(box.isEnabled());
		box.setProperty("disabled", "false");
		assertTrue(box.isEnabled());
	}

	@Test
	public void radioButtonShowsTheFieldCollectsATapAndFiresOnclick() {
		UMRadioButton radio = (UMRadioButton) ThirdControl.createControl(new UMRadioButton(win),
				"bindfield=pay;content=Cash;background=#FFFFFF;pressed-color=#FF0000;onclick=action:done");
		win.dataBinding();
		assertFalse(radio.isChecked());
		assertEquals("Cash", radio.getText().toString());
		radio.performClick();
		// Tapping the unchecked radio button checks it and collects true.
		assertEquals("true", win.getUMContext().getString("pay"));
		assertEquals(1, win.done.size());
		// reading a property (as the gesture events read their handlers) leaves it there
		assertEquals("action:done", radio.getProperty("onclick"));
		assertEquals("action:done", radio.getProperty("onclick"));
		// no icon for the checked state shows none
		radio.setUMRadioButton(0, 0);
		assertNull(radio.getButtonDrawable());
	}

	@Test
	public void toggleGroupBindsTheFieldToTheButtonOfThatValue() {
		UMToggleButtonGroup group = (UMToggleButtonGroup) ThirdControl.createControl(new UMToggleButtonGroup(win), "bindfield=city");
		UMToggleButton plain = (UMToggleButton) ThirdControl.createControl(new UMToggleButton(win), "texton=All;checked=true");
		UMToggleButton xian = (UMToggleButton) ThirdControl.createControl(new UMToggleButton(win), "texton=Xian;value=Xian");
		group.addView(plain);
		group.addView(xian);
		win.dataBinding();
		// Binding turns on the button whose value matches city and turns off the one checked by
		// attribute.
		assertFalse(plain.isOn());
		assertTrue(xian.isOn());
	}

	@Test
	public void progressBarShowsTheFieldAndCollectsItsValue() throws Exception {
		UMProgressBar bar = (UMProgressBar) ThirdControl.createControl(new UMProgressBar(win), "bindfield=done;max=200");
		win.dataBinding();
		// The bound 40 is shown against a max of 200.
		assertEquals(40, bar.getProgress());
		assertEquals(200, bar.getMax());
		bar.setProperty("value", "150");
		// Setting the value writes it straight into the context field.
		assertEquals(150, win.getValue("done"));
	}

	@Test
	public void pickerItemShowsItsItemsCollectsTheTurnedOneAndFiresOnchange() {
		UMCustomPickerItem picker = (UMCustomPickerItem) ThirdControl.createControl(new UMCustomPickerItem(win),
				"bindfield=city;datasource=cities;onchange=action:done");
		win.dataBinding();
		ShadowNumberPicker wheel = Shadow.extract(picker);
		assertArrayEquals(new String[] { "Beijing", "Xian", "Wuhan" }, picker.getDisplayedValues());
		// Index 1 is Xian, the bound city's place in cities.
		assertEquals(1, picker.getValue());
		picker.setValue(2);
		// NumberPicker.setValue does not notify its listener, so the listener is called by hand,
		// as a turn of the wheel would call it.
		wheel.getOnValueChangeListener().onValueChange(picker, 1, 2);
		assertEquals("Wuhan", win.getUMContext().getString("city"));
		assertEquals(1, win.done.size());
	}
}
