/*
 * Drives MainActivity under Robolectric: the licence agreement asked for on first launch, the
 * record button starting CallRecorderService, the dialogs shown for an expired licence and for a
 * start password, and the list adapter's array reversal. setUp builds a new activity before every
 * test. Licence states are injected by calling purchaseListener.onLoaded directly, and service
 * binding is wired through the shadow application before the click that needs it.
 */
package com.km.totalrecall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.km.totalrecall.App;
import com.km.totalrecall.AppPreferences;
import com.km.totalrecall.callrecorder.CallRecorderService;
import com.km.totalrecall.callrecorder.LocalBinder;
import com.km.totalrecall.e.License;
import com.km.totalrecall.e.LicenseType;
import com.km.totalrecall.recording.AudioFormat;
import com.km.totalrecall.recording.CallDirection;
import com.km.totalrecall.recording.RecordingRecord;
import com.talvelia.totalrecall.trial.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private App app;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		app = (App) RuntimeEnvironment.getApplication();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		// every preference key is hidden (""): leave no value behind for the next test's application
		PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
	}

	@Test
	public void launcherAsksForTheLicenceAgreementFirstAndClosesWhenDeclined() {
		// Until the agreement is accepted, the launcher starts EulaActivity for a result and
		// builds no recording adapter.
		Intent eula = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(EulaActivity.class.getName(), eula.getComponent().getClassName());
		assertNull(activity.recordingAdapter);

		// The EULA screen is built from the same intent, so its result is the one the main
		// activity expects.
		EulaActivity declined = Robolectric.buildActivity(EulaActivity.class, eula).setup().get();
		declined.findViewById(R.id.eula_decline).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(declined).getResultCode());
		// Feeding the canceled result back must close the main screen.
		shadowOf(activity).receiveResult(eula, Activity.RESULT_CANCELED, null);
		assertTrue(activity.isFinishing());

		EulaActivity accepted = Robolectric.buildActivity(EulaActivity.class, eula).setup().get();
		accepted.findViewById(R.id.eula_accept).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(accepted).getResultCode());
		// Accepting sets the preference flag that isLegacyFlagSet reads back.
		assertTrue(AppPreferences.getInstance().isLegacyFlagSet());
	}

	@Test
	public void recordButtonDrivesTheRecordingManager() {
		CallRecorderService service = Robolectric.buildService(CallRecorderService.class).create().get();
		// The bind for CallRecorderService is wired to this instance before the click, so
		// getCallRecorderService can be compared with it.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, CallRecorderService.class), new LocalBinder(service));
		// In the idle state only record is enabled.
		assertTrue(activity.findViewById(R.id.activity_main_record).isEnabled());
		assertFalse(activity.findViewById(R.id.activity_main_pause).isEnabled());
		assertFalse(activity.findViewById(R.id.activity_main_stop).isEnabled());

		activity.findViewById(R.id.activity_main_record).performClick();
		// Runs the queued bind and start work before the started services are inspected.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(app).getAllStartedServices().stream()
				.anyMatch(i -> i.getComponent().getClassName().equals(CallRecorderService.class.getName())));
		assertSame(service, app.getCallRecorderService());
		// A recording begun from this button is stored in preferences with the USER direction.
		assertEquals(CallDirection.USER, AppPreferences.getInstance().getRecordingStatus());

		// pause and stop need the service's RecordingStarted event, whose type is lost to the hidden extra keys
	}

	@Test
	public void expiredLicenceClosesTheScreenAndCheckAgainReopensIt() {
		// An EXPIRED licence shows the expired message dialog and leaves the recording list
		// unbuilt.
		activity.purchaseListener.onLoaded(new License(LicenseType.EXPIRED, -1));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.licence_expired),
				((TextView) dialog.findViewById(R.id.custom_message)).getText().toString());
		assertNull(activity.recordingAdapter);

		// Clears earlier starts so the next one is the restart caused by retry.
		shadowOf(activity).clearNextStartedActivities();
		dialog.findViewById(R.id.retry_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		Intent again = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
		// Retry finishes this screen and starts MainActivity again with FLAG_ACTIVITY_CLEAR_TOP
		// set.
		assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void startPasswordGuardsTheScreenOnceTheLicencePasses() {
		AppPreferences.setPassword("1234");
		// The password dialog appears once a licence passes; a LIFETIME licence is used here.
		activity.purchaseListener.onLoaded(new License(LicenseType.LIFETIME, -1));
		assertTrue(activity.passwordDialog.isShowing());
		EditText input = (EditText) activity.dialogView.findViewById(R.id.edit_input);
		// A wrong password keeps the dialog open and leaves passwordShown false.
		input.setText("4321");
		activity.dialogView.findViewById(R.id.ok_btn).performClick();
		assertTrue(activity.passwordDialog.isShowing());
		assertFalse(activity.passwordShown);

		// Cancelling closes the dialog and finishes the activity, so the screen is not reached.
		activity.dialogView.findViewById(R.id.cancel_btn).performClick();
		assertFalse(activity.passwordDialog.isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void reversedSortKeepsTheRecordingArrayType() {
		RecordingRecord first = new RecordingRecord(CallDirection.IN, "1", "A", "a.amr", AudioFormat.AMR);
		RecordingRecord second = new RecordingRecord(CallDirection.IN, "2", "B", "b.amr", AudioFormat.AMR);
		// The result is cast back to RecordingRecord[], which throws unless reverseArray returns
		// an array of the element type it was given.
		RecordingRecord[] reversed = (RecordingRecord[]) RecordingListAdapter.reverseArray(new RecordingRecord[] {first, second});
		assertSame(second, reversed[0]);
		assertSame(first, reversed[1]);
	}
}
