/*
 * Exercises PhoneListActivity's number list and ContactsManager against a call log served by a
 * test ContentProvider. Tests register CallLogProvider under the authorities they need before
 * building the activity, so the pickers read its two rows; the test that registers nothing gets no
 * contacts. Numbers come in from the call-log picker, from the contacts picker or by hand. A tap
 * flags a number and delete removes it, and OK stores the list so a newly built activity reads it
 * back.
 */
package com.km.totalrecall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;
import android.widget.ListView;

import com.talvelia.totalrecall.contacts.ContactsManager;
import com.talvelia.totalrecall.trial.R;
import com.talvelia.totalrecall.trial.TotalRecallApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhoneListActivityTest {

	/** The device's call log: two calls. */
	public static class CallLogProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Columns come from the caller's projection, and each row holds exactly three values
			// in fixed order, so the projection must name the number, type and name columns in
			// that order. Selection, arguments and sort order are ignored, so every query gets
			// both rows.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { "555 0101", CallLog.Calls.INCOMING_TYPE, "Ann" });
			cursor.addRow(new Object[] { "555 0102", CallLog.Calls.OUTGOING_TYPE, "Bob" });
			return cursor;
		}

		/**
		 * The remaining operations return null or 0, so writes through this provider change
		 * nothing.
		 */
		@Override
		public String getType(Uri uri) {
			return null;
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

	@Test
	public void listIsBuiltFromCallLogAndByHandTrimmedSavedAndReopened() {
		// Registered under the call-log authority before the activity is built, so the log picker
		// reads the two rows.
		Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
		PhoneListActivity screen = Robolectric.buildActivity(PhoneListActivity.class).setup().get();
		assertEquals(0, screen.phoneNumbers.size());

		screen.findViewById(R.id.add_number_from_logs).performClick();
		ListView picker = screen.dialogView.findViewById(R.id.list_choices);
		assertEquals(2, picker.getCount());
		// Both rows are checked before OK, and they are added in picker order.
		picker.setItemChecked(0, true);
		picker.setItemChecked(1, true);
		screen.dialogView.findViewById(R.id.ok_btn).performClick();
		assertFalse(screen.dialog.isShowing());
		assertEquals(2, screen.phoneNumbers.size());
		// An incoming call's type is shown as the incoming label string, not as the raw CallLog
		// value.
		assertEquals(screen.getString(R.string.call_logs_type_incoming), screen.phoneNumbers.get(0).getType());
		assertEquals("555 0101", screen.phoneNumbers.get(0).getNumber());

		screen.findViewById(R.id.add_number_manual).performClick();
		((EditText) screen.dialogView.findViewById(R.id.dialog_manual_name)).setText("Carl");
		((EditText) screen.dialogView.findViewById(R.id.dialog_manual_number)).setText("555 0103");
		screen.dialogView.findViewById(R.id.ok_btn).performClick();
		assertEquals(3, screen.phoneNumbers.size());
		assertEquals("555 0103", screen.phoneNumbers.get(2).getNumber());

		ListView list = screen.findViewById(R.id.naming_options);
		// Tapping the first row flags it; delete then removes the flagged entry.
		list.performItemClick(null, 0, 0);
		assertTrue(screen.phoneNumbers.get(0).isFlagged());
		screen.findViewById(R.id.delete_number).performClick();
		assertEquals(2, screen.phoneNumbers.size());

		screen.findViewById(R.id.ok_btn).performClick();
		assertTrue(screen.isFinishing());
		// A newly built activity reads back the two saved numbers.
		PhoneListActivity reopened = Robolectric.buildActivity(PhoneListActivity.class).setup().get();
		assertEquals(2, reopened.phoneNumbers.size());
	}

	@Test
	public void pickersAddNothingTheUserLeftUnchecked() {
		Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
		// The same provider also serves the contacts authority here, so the contacts picker has
		// rows to show.
		Robolectric.setupContentProvider(CallLogProvider.class, ContactsContract.AUTHORITY);
		PhoneListActivity screen = Robolectric.buildActivity(PhoneListActivity.class).setup().get();
		screen.findViewById(R.id.add_number_from_logs).performClick();
		// OK with nothing checked adds no numbers from either picker.
		screen.dialogView.findViewById(R.id.ok_btn).performClick();
		screen.findViewById(R.id.add_number_from_contacts).performClick();
		screen.dialogView.findViewById(R.id.ok_btn).performClick();
		assertEquals(0, screen.phoneNumbers.size());
	}

	@Test
	public void emptyContactsAreReportedWithoutAPicker() {
		// No provider is registered here, so the contacts picker finds nothing, and a toast
		// replaces the dialog.
		PhoneListActivity screen = Robolectric.buildActivity(PhoneListActivity.class).setup().get();
		screen.findViewById(R.id.add_number_from_contacts).performClick();
		assertEquals(screen.getString(R.string.contacts_empty), ShadowToast.getTextOfLatestToast());
		assertEquals(null, screen.dialog);
	}

	@Test
	public void contactsManagerReadsCallLogNumbersAsNumbersAndClosesTheContactsCursor() {
		Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
		RoboCursor contacts = new RoboCursor();
		contacts.setColumnNames(Arrays.asList(Phone.DISPLAY_NAME, Phone.TYPE, Phone.NUMBER));
		contacts.setResults(new Object[][] { { "Ann", Phone.TYPE_HOME, "555 0101" } });
		// The contacts cursor is bound to ContactsContract.Data.CONTENT_URI on the shadow
		// resolver, while call-log queries still reach CallLogProvider.
		shadowOf(TotalRecallApplication.getInstance().getContentResolver()).setCursor(ContactsContract.Data.CONTENT_URI, contacts);
		ContactsManager manager = new ContactsManager(TotalRecallApplication.getInstance());
		// getLogItems takes the name from the call-log rows, and getContacts takes the number from
		// the contacts cursor.
		assertEquals("Ann", manager.getLogItems().get(0).getName());
		assertEquals("555 0101", manager.getContacts().get(0).getNumber());
		// getContacts must close the cursor it was handed.
		assertTrue(contacts.isClosed());
	}
}
