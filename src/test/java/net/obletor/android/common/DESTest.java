/*
 * Checks DES.getInstance: text encoded under a key comes back only when decoded with the same key
 * and the same flag. An instance keeps its own key after another instance is made for a different
 * key. The key "short" gives null instead of an instance.
 */
package net.obletor.android.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DESTest {

	@Test
	public void encodeDecodeRoundTripUnderItsKey() {
		byte[] text = "{\"appkey\":\"回收\"}".getBytes(StandardCharsets.UTF_8);
		byte[] coded = DES.getInstance("key-one1").encode(text, true);
		byte[] raw = DES.getInstance("key-one1").encode(text, false);
		assertFalse(Arrays.equals(text, raw));
		assertArrayEquals(text, DES.getInstance("key-one1").decode(raw, false));
		assertFalse(Arrays.equals(text, DES.getInstance("key-two2").decode(coded, true)));
		assertArrayEquals(text, DES.getInstance("key-one1").decode(coded, true));
	}

	@Test
	public void anEarlierInstanceKeepsItsKeyAndAnUnusableKeyGivesNone() {
		byte[] text = "回收".getBytes(StandardCharsets.UTF_8);
		DES one = DES.getInstance("key-one1");
		DES.getInstance("key-two2");
		assertArrayEquals(text, one.decode(one.encode(text, true), true));
		assertNull(DES.getInstance("short"));
	}
}
