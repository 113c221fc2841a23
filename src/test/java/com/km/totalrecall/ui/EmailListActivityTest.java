/*
 * Walks EmailListActivity through adding, checking, deleting and saving addresses, then builds a
 * fresh activity to see what was kept. The add helper clicks the add button first because that
 * click opens the dialog and the input field that the helper then fills and confirms.
 */
package com.km.totalrecall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.ListView;

import com.talvelia.totalrecall.trial.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EmailListActivityTest {

	/**
	 * Each call opens a new add dialog, types the address and presses OK; the dialog stays open
	 * when the address is refused.
	 */
	private static void add(EmailListActivity screen, String address) {
		screen.findViewById(R.id.add_email).performClick();
		screen.inputField.setText(address);
		screen.dialog.findViewById(R.id.ok_btn).performClick();
	}

	@Test
	public void addressesAreAddedCheckedRemovedAndKept() {
		EmailListActivity screen = Robolectric.buildActivity(EmailListActivity.class).setup().get();
		add(screen, "");
		assertEquals(screen.getString(R.string.email_field_cannot_be_empty_), ShadowToast.getTextOfLatestToast());
		add(screen, "someone@");
		assertEquals(screen.getString(R.string.email_address_does_not_appear_to_be_a_valid_one_), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.dialog.isShowing());
		assertEquals(0, screen.emails.size());

		add(screen, "first@example.com");
		assertFalse(screen.dialog.isShowing());
		add(screen, "second@example.org");
		assertEquals(2, screen.emails.size());

		ListView list = screen.findViewById(R.id.email_list);
		((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.emailCheckBox)).performClick();
		// Checking the first row's box marks that address, so delete removes it and leaves the
		// second.
		screen.findViewById(R.id.delete_email).performClick();
		assertEquals(1, screen.emails.size());
		// OK saves the list and finishes the activity; the reopened activity reads back only the
		// remaining address.
		screen.findViewById(R.id.ok_btn).performClick();
		assertTrue(screen.isFinishing());

		EmailListActivity reopened = Robolectric.buildActivity(EmailListActivity.class).setup().get();
		assertEquals(1, reopened.emails.size());
		assertEquals("second@example.org", reopened.emails.get(0).text);
	}
}
