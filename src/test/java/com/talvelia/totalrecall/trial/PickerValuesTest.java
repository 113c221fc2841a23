/*
 * Plain JUnit tests, without the Robolectric runner, of the duration and size values behind the
 * pickers and of the ordinal lookups of CallType and CallFilter.
 */
package com.talvelia.totalrecall.trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.km.totalrecall.CallFilter;

import org.junit.Test;

public class PickerValuesTest {

	@Test
	public void durationSplitsIntoPartsAndLabel() {
		// 3725 s = 1×3600 + 2×60 + 5, hence 1 h, 2 m and 5 s; each label part ends in a space, and
		// a zero part is left out of the label.
		MaxDuration d = new MaxDuration(3725);
		assertEquals(1, d.getHours());
		assertEquals(2, d.getMinutes());
		assertEquals(5, d.getSeconds());
		assertEquals("1h 2m 5s ", d.toString());
		d.setMinutes(0);
		assertEquals("1h 5s ", d.toString());
		assertEquals("", new MaxDuration(0).toString());
	}

	@Test
	public void durationIgnoresOutOfRangeParts() {
		MaxDuration d = new MaxDuration(0, 0, 30);
		d.decHour();
		d.setMinutes(61);
		d.setSeconds(-1);
		// Each of the three out-of-range changes above is expected to leave the 30 s untouched.
		assertEquals(30, d.getDuration());
		d.incHour();
		d.incMin();
		assertEquals(3600 + 60 + 30, d.getDuration());
	}

	@Test
	public void sizeLabelsByUnit() {
		assertEquals("1024 B", new MaxSize(1024).toString());
		assertEquals(String.format("%.2f", 1.5) + " kB", new MaxSize(1536).toString());
		MaxSize size = new MaxSize(0);
		size.setM(1.5);
		// 1.5 × 1024 × 1024 = 1572864; setK then replaces the size with 0.5 × 1024 = 512 rather
		// than adding to it.
		assertEquals(1572864, size.getSize());
		assertEquals(String.format("%.2f", 1.5) + " MB", size.toString());
		size.setK(0.5);
		assertEquals(512, size.getSize());
	}

	@Test
	public void ordinalsMapToConstantsOrNull() {
		assertEquals(CallType.BOTH, CallType.fromOrdinal(3));
		// An ordinal with no constant, too high or negative, gives null rather than an exception.
		assertNull(CallType.fromOrdinal(5));
		assertNull(CallType.fromOrdinal(-1));
		assertEquals(CallFilter.EXCLUDELIST, CallFilter.fromOrdinal(4));
		assertNull(CallFilter.fromOrdinal(6));
	}
}
