/*
 * Runs under Robolectric and checks three things about App: what its start-up sets up, how a
 * started recording binds and unbinds the recorder service, and that the licence is saved
 * encrypted in the default preferences.
 */
package com.km.totalrecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.km.totalrecall.billing.EncryptedPreferences;
import com.km.totalrecall.callrecorder.CallRecorderService;
import com.km.totalrecall.callrecorder.LocalBinder;
import com.km.totalrecall.e.License;
import com.km.totalrecall.e.LicenseType;
import com.km.totalrecall.recording.CallDirection;
import com.km.totalrecall.recording.RecordingState;
import com.talvelia.totalrecall.trial.TotalRecallApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	private App app;

	@Before
	public void setUp() {
		// Robolectric builds a fresh application for each test, so state set in one test does not
		// carry into the next.
		app = (App) RuntimeEnvironment.getApplication();
	}

	@Test
	public void appComesUpWithControllerReceiverCrashHandlerAndPlayerBound() {
		assertSame(app, App.getApp());
		assertSame(app, App.getInstance());
		// All three accessors must return the same object, because App is also the trial
		// application that TotalRecallApplication.getInstance returns.
		assertSame(app, TotalRecallApplication.getInstance());
		assertEquals(RecordingState.STOP, app.getRecordingManager().getState());
		assertTrue(shadowOf(app).getRegisteredReceivers().stream()
				.anyMatch(w -> w.broadcastReceiver.getClass().getSimpleName().equals("RecordingStateReceiver")));
		assertEquals("CrashHandler", Thread.getDefaultUncaughtExceptionHandler().getClass().getSimpleName());
		assertTrue(shadowOf(app).getBoundServiceConnections().stream()
				.anyMatch(c -> c instanceof PlayerServiceConnection));
		assertFalse(app.isCallServiceBound());
		App.log("logging is off by default: nothing to write");
	}

	@Test
	public void startRecordingStartsAndBindsTheRecorderServiceAndStopUnbindsIt() {
		CallRecorderService service = Robolectric.buildService(CallRecorderService.class).get();
		// Without this registration, Robolectric would not connect bindService to the recorder
		// service. The binder wraps the service built above, which the assertSame below checks.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, CallRecorderService.class), new LocalBinder(service));

		app.getRecordingManager().startRecording(0, null, CallDirection.USER);
		// Lets queued main-thread work, such as the connection callback, run before the checks.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(CallDirection.USER, AppPreferences.getInstance().getRecordingStatus());
		assertTrue(shadowOf(app).getAllStartedServices().stream()
				.anyMatch(i -> i.getComponent().getClassName().equals(CallRecorderService.class.getName())));
		assertTrue(app.isCallServiceBound());
		assertSame(service, app.getCallRecorderService());

		// Stopping must both unbind and stop the service: afterwards the bound flag is false, the
		// reference is null and the next stopped service is the recorder.
		app.stopCallRecording();
		assertFalse(app.isCallServiceBound());
		assertNull(app.getCallRecorderService());
		assertEquals(CallRecorderService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void licenceIsStoredEncryptedAndReadsBackEqual() {
		License license = new License(LicenseType.LIFETIME, 1234L);
		AppPreferences.setLicense(license);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		String stored = prefs.getString(AppPreferences.licenseKey, null);
		// The raw stored text must differ from the plain JSON, while reading it back through
		// EncryptedPreferences over the same preferences must give that JSON exactly.
		assertNotEquals(license.toJson(), stored);
		assertEquals(license.toJson(), new EncryptedPreferences(app, prefs).getString(AppPreferences.licenseKey, null));
	}
}
