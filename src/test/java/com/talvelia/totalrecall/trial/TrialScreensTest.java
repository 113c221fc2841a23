/*
 * Robolectric tests of the trial build's screens, run with Start.TabContentHost as an extra shadow
 * and with Start.bindServices called before each test. The tests drive activities by clicks, hand
 * results back with receiveResult, and check what ends up in the application's service, in toasts,
 * dialogs and alarms, or in the process shadow. Work that activities and the service post is run
 * by idling the main looper. awaitTrialCheck waits for MainActivity's background trial check by
 * polling two of its private fields through reflection.
 */
package com.talvelia.totalrecall.trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.km.totalrecall.Start;
import com.km.totalrecall.e.License;
import com.km.totalrecall.e.LicenseType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import org.elvezo.ui.DialogBuilder;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Start.TabContentHost.class)
public class TrialScreensTest {

	/** Robolectric binds no real service: each bind, TotalRecallService's among them, gets one created as under the start command. */
	@Before
	public void setUp() throws Exception {
		Start.bindServices();
	}

	private static void idle() {
		// Runs the tasks already posted to the main looper, so work an activity or the service
		// posts takes effect before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the trial check that onResume starts on its own thread, running what it posts. */
	private static void awaitTrialCheck(MainActivity main) throws Exception {
		// These names must match private fields of MainActivity; renaming either one there makes
		// getDeclaredField throw NoSuchFieldException, and setAccessible is needed because both
		// are private.
		Field ongoing = MainActivity.class.getDeclaredField("ongoingCheck");
		Field busy = MainActivity.class.getDeclaredField("busyRegistering");
		ongoing.setAccessible(true);
		busy.setAccessible(true);
		// At most 400 rounds with a 50 ms sleep, about 20 s; running out does not fail here, and
		// the caller's assertions decide.
		for (int i = 0; i < 400; i++) {
			idle();
			// Done once the dialog currently held in busyRegistering has been shown and
			// ongoingCheck is false; both fields are read anew each round.
			if (ShadowDialog.getShownDialogs().contains(busy.get(main)) && !ongoing.getBoolean(main)) break;
			Thread.sleep(50);
		}
		// One more idle runs what the check posted after the last round.
		idle();
	}

	/** The application's service: the first call binds it. */
	private static ITotalRecallService service() {
		// This first result is thrown away; the second call, made after idling, is the one
		// returned.
		TotalRecallApplication.getInstance().getService();
		idle();
		return TotalRecallApplication.getInstance().getService();
	}

	@Test
	public void mainScreenOpensThreeTabsAndOutlivesTheRefusingServer() throws Exception {
		// Set before MainActivity is built, so the service tab is expected to show the IN radio
		// checked.
		service().setCalls(CallType.IN.ordinal());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowTabHost tabs = Shadow.extract(main.getTabHost());
		String[] captions = { "Service", "Audio", "Records" };
		String[] tags = { MainActivity.TAB_SERVICE, MainActivity.TAB_AUDIO, MainActivity.TAB_RECORDS };
		for (int i = 0; i < 3; i++) {
			// tags and captions are parallel: the tab with tags[i] must show captions[i] in its
			// tab_caption view.
			ShadowTabHost.ShadowTabSpec spec = Shadow.extract(tabs.getSpecByTag(tags[i]));
			assertEquals(captions[i], ((TextView) spec.getIndicatorAsView().findViewById(R.id.tab_caption)).getText().toString());
		}
		// Idle before reading the radio, so the work posted while the tab loads has run.
		idle();
		assertTrue(((RadioButton) main.getTabHost().getCurrentView().findViewById(R.id.service_settings_calls_in)).isChecked());
		main.getTabHost().setCurrentTabByTag(MainActivity.TAB_AUDIO);
		idle();
		assertTrue(((RadioButton) main.getTabHost().getCurrentView().findViewById(R.id.audio_type_3gpp)).isChecked());

		awaitTrialCheck(main);
		// RegChecksAPI cannot reach the server: after the 2012 cutoff the screen stays, nothing is cached
		assertFalse(main.isFinishing());
		// A null expiration means no trial answer was stored on the application.
		assertNull(TotalRecallApplication.getInstance().getExpiration());
	}

	@Test
	public void cachedTrialAnswersShowTheDemoDialogOnlyWhenExpired() throws Exception {
		// Binds the service before either MainActivity is built.
		service();
		TotalRecallApplication app = TotalRecallApplication.getInstance();
		// 3600000 ms is one hour ahead, so the cached trial is still valid and only one dialog is
		// expected.
		app.setExpiration(new License(LicenseType.TRIAL, System.currentTimeMillis() + 3600000));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		awaitTrialCheck(main);
		// The count covers every dialog shown so far in this test.
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		// 1000 ms in the past makes the cached trial expired.
		app.setExpiration(new License(LicenseType.TRIAL, System.currentTimeMillis() - 1000));
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		awaitTrialCheck(main);
		// The demo dialog is expected to be the last one shown, and its message is matched by
		// prefix only.
		DialogBuilder.AlertDialog demo = (DialogBuilder.AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(((TextView) demo.findViewById(R.id.dialog_builder_message)).getText().toString().startsWith("You have already used"));
		// size - 2 is the dialog shown just before the demo one, the recording strategy dialog
		// with the do-not-show-again box; if the order of the two changes, this index must change
		// too.
		Dialog strategy = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
		((CheckBox) strategy.findViewById(R.id.dialog_recording_settings_do_not_show_again)).performClick();
		// Ticking the box is expected to be stored in the service, read back through service().
		assertTrue(service().isHideRecordingStrategyDlg());
	}

	@Test
	public void passwordIsAskedWrongOneRefusedRightOneLetsIn() throws Exception {
		// The stored password is the encrypt() form, and commit() writes it synchronously before
		// MainActivity is created.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(PasswordPreference.KEY_PASSWORD, PasswordPreference.encrypt("secret")).commit();
		// Only create(), so the password prompt's intent is the first one started for result.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
		Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;

		// The prompt is built from the very intent main started.
		RequirePassword prompt = Robolectric.buildActivity(RequirePassword.class, ask).setup().get();
		((EditText) prompt.findViewById(R.id.require_password_password)).setText("guess");
		// A wrong password shows a toast and leaves the prompt open.
		prompt.findViewById(R.id.require_password_positive).performClick();
		assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
		assertFalse(prompt.isFinishing());
		((EditText) prompt.findViewById(R.id.require_password_password)).setText("secret");
		prompt.findViewById(R.id.require_password_positive).performClick();
		// The right password finishes the prompt with RESULT_OK.
		assertTrue(prompt.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(prompt).getResultCode());

		// receiveResult delivers the result to main; after OK, main starts nothing more and stays
		// open.
		shadowOf(main).receiveResult(ask, Activity.RESULT_OK, shadowOf(prompt).getResultIntent());
		assertNull(shadowOf(main).getNextStartedActivityForResult());
		assertFalse(main.isFinishing());
		// A cancelled prompt makes main finish.
		shadowOf(main).receiveResult(ask, Activity.RESULT_CANCELED, null);
		assertTrue(main.isFinishing());
	}

	@Test
	public void audioSettingsShowAndStoreServiceSettingsWithPickers() throws Exception {
		AudioSettings audio = Robolectric.buildActivity(AudioSettings.class).setup().get();
		idle();
		// The activity's service field is read directly; the idle above lets the bind complete
		// first.
		ITotalRecallService s = audio.service;
		audio.findViewById(R.id.audio_type_mpeg4).performClick();
		audio.findViewById(R.id.max_duration).performClick();
		// Format 2 is what the mpeg4 radio stores, and checking it unchecks the 3gpp radio; the
		// max_duration click turns the duration limit on.
		assertEquals(2, s.getAudioFormat());
		assertFalse(((RadioButton) audio.findViewById(R.id.audio_type_3gpp)).isChecked());
		assertTrue(s.isMaxDurationEnabled());

		audio.findViewById(R.id.max_duration_value).performClick();
		Intent durationIntent = shadowOf(audio).getNextStartedActivityForResult().intent;
		// The picker runs from the intent audio started, and its result is passed back by hand
		// through receiveResult.
		DurationPickerDialog duration = Robolectric.buildActivity(DurationPickerDialog.class, durationIntent).setup().get();
		duration.findViewById(R.id.duration_picker_hour_up).performClick();
		duration.findViewById(R.id.duration_picker_min_up).performClick();
		duration.findViewById(R.id.duration_picker_ok).performClick();
		shadowOf(audio).receiveResult(durationIntent, Activity.RESULT_OK, shadowOf(duration).getResultIntent());
		// 3660 = 3600 + 60, one step each of the hour and minute up buttons; the label takes
		// MaxDuration's form, with its trailing space.
		assertEquals(3660, s.getMaxDuration());
		assertEquals("1h 1m ", ((TextView) audio.findViewById(R.id.max_duration_value)).getText().toString());

		audio.findViewById(R.id.max_size_value).performClick();
		Intent sizeIntent = shadowOf(audio).getNextStartedActivityForResult().intent;
		SizePickerDialog size = Robolectric.buildActivity(SizePickerDialog.class, sizeIntent).setup().get();
		((EditText) size.findViewById(R.id.size_picker_value)).setText("1.5");
		size.findViewById(R.id.size_picker_mb).performClick();
		size.findViewById(R.id.size_picker_ok).performClick();
		shadowOf(audio).receiveResult(sizeIntent, Activity.RESULT_OK, shadowOf(size).getResultIntent());
		// 1.5 with the MB unit gives 1.5 × 1048576 = 1572864 bytes.
		assertEquals(1572864, s.getMaxSize());

		File root = RuntimeEnvironment.getApplication().getFilesDir();
		// A calls directory under the app's files dir gives the picker one child to list below the
		// root.
		new File(root, "calls").mkdir();
		Intent pick = new Intent().putExtra(DestinationPickerDialog.EXTRA_DIRECTORIES, true)
				.putExtra(DestinationPickerDialog.EXTRA_ROOT, root.getAbsolutePath());
		DestinationPickerDialog picker = Robolectric.buildActivity(DestinationPickerDialog.class, pick).setup().get();
		LinearLayout holder = (LinearLayout) picker.findViewById(R.id.holder);
		// The root's FileView is the holder's first child; clicking its name opens its children
		// into file_view_children, where calls is the first.
		FileView top = (FileView) holder.getChildAt(0);
		top.findViewById(R.id.file_view_check).performClick();
		top.findViewById(R.id.file_view_name).performClick();
		FileView calls = (FileView) ((LinearLayout) top.findViewById(R.id.file_view_children)).getChildAt(0);
		calls.findViewById(R.id.file_view_check).performClick();
		// Checking calls after checking the root is expected to clear the root's check.
		assertFalse(((CheckBox) top.findViewById(R.id.file_view_check)).isChecked());
		picker.findViewById(R.id.file_picker_ok).performClick();
		// AudioSettings' destination request: it starts the picker only for mounts in /proc/mounts
		audio.onActivityResult(3, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		// The stored destination is the chosen directory's absolute path.
		assertEquals(new File(root, "calls").getAbsolutePath(), s.getDestination());
	}

	@Test
	public void settingsWizardLoadsAndSaves() throws Exception {
		// Creates MainActivity before the wizard is built; its controller is not kept.
		Robolectric.buildActivity(MainActivity.class).create();
		SettingsWizard wizard = Robolectric.buildActivity(SettingsWizard.class).setup().get();
		idle();
		// The wizard is expected to load with strategy 2 checked.
		assertTrue(((RadioButton) wizard.findViewById(R.id.activity_settings_wizard_strategy_2)).isChecked());
		wizard.findViewById(R.id.activity_settings_wizard_strategy_3).performClick();
		wizard.findViewById(R.id.activity_settings_wizard_wake_lock).performClick();
		wizard.findViewById(R.id.activity_settings_wizard_speaker_phone).performClick();
		wizard.findViewById(R.id.activity_settings_wizard_done).performClick();
		ITotalRecallService s = service();
		// Strategy 3 is stored as the VOICE_UPLINK audio source, and the two boxes clicked turn on
		// the wake lock and the speaker phone; done also finishes the wizard.
		assertEquals(MediaRecorder.AudioSource.VOICE_UPLINK, s.getRecorderAudioSource());
		assertTrue(s.isRecordingWakeLock() && s.isSpeakerPhone());
		assertTrue(wizard.isFinishing());
	}

	@Test
	public void bootOnANoteSchedulesSequenceStrategyWhichSwitchesTheSource() throws Exception {
		// The device model string is set before the boot broadcast is delivered.
		ShadowBuild.setModel("GT-N7000");
		Application app = RuntimeEnvironment.getApplication();
		// onReceive is called directly; the alarm it sets is read back, and the saved intent of
		// its PendingIntent is then used to launch SequenceStrategy.
		new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		Intent launch = shadowOf(alarm.operation).getSavedIntent();

		ITotalRecallService s = service();
		SequenceStrategy sequence = Robolectric.buildActivity(SequenceStrategy.class, launch).setup().get();
		// The dial button is expected to be enabled when the screen opens.
		assertTrue(sequence.findViewById(R.id.sequence_strategy_dial).isEnabled());
		((EditText) sequence.findViewById(R.id.sequence_strategy_number)).setText("5551234");
		sequence.findViewById(R.id.sequence_strategy_dial).performClick();
		Intent call = shadowOf(sequence).getNextStartedActivityForResult().intent;
		// Dialing starts an ACTION_CALL for result, and while that call is open the service is set
		// to record no calls (CallType.NONE).
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(CallType.NONE.ordinal(), s.getCalls());
		// Setting OFFHOOK on the shadow TelephonyManager notifies its listeners, and the screen
		// answers with the toast checked below.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertEquals("Please terminate this call in couple of seconds.", ShadowToast.getTextOfLatestToast());

		// Once the call returns, calls is BOTH, the audio source is 2 and the screen finishes.
		shadowOf(sequence).receiveResult(call, Activity.RESULT_OK, null);
		assertEquals(CallType.BOTH.ordinal(), s.getCalls());
		assertEquals(2, s.getRecorderAudioSource());
		assertTrue(sequence.isFinishing());
	}

	@Test
	public void autoResetKillsTheProcessWhenNothingRecords() throws Exception {
		// onReceive gets an empty intent while nothing records in this test; ShadowProcess only
		// records the kill of the test's own pid.
		new AutoResetService().onReceive(RuntimeEnvironment.getApplication(), new Intent());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
