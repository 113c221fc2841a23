/*
 * Covers two upload paths: the retry alarm set by UploadRetryBroadcastReciever, whose firing must
 * start UploadService, and UploadDispatcher refusing uploads when no account is configured. The
 * first test fires the alarm's pending intent itself and drains the main looper, so the receiver
 * has run before the started service is read.
 */
package com.km.totalrecall.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.km.totalrecall.App;
import com.km.totalrecall.receiver.UploadRetryBroadcastReciever;
import com.km.totalrecall.recording.AudioFormat;
import com.km.totalrecall.recording.CallDirection;
import com.km.totalrecall.recording.RecordingRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

	@Test
	public void retryAlarmStartsTheUploadOfFreshRecordings() throws Exception {
		App app = (App) RuntimeEnvironment.getApplication();
		UploadRetryBroadcastReciever.scheduleRetry();

		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertNotNull(alarm);
		// The trigger must lie roughly fifteen minutes ahead, with 60000 ms of slack for the time
		// between scheduling and this check: the threshold is now+840000, so a trigger at
		// now+900000 passes and one at now+800000 fails.
		assertTrue(alarm.getTriggerAtMs() >= System.currentTimeMillis() + AlarmManager.INTERVAL_FIFTEEN_MINUTES - 60000);

		// Clears earlier starts so the next started service is the one the alarm caused.
		shadowOf(app).clearStartedServices();
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(UploadService.class.getName(), started.getComponent().getClassName());
		// The start intent must carry exactly one extra.
		assertEquals(1, started.getExtras().size());
	}

	@Test
	public void accountsNotSetUpRefuseTheUploadAndNothingIsMarkedSent() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "call.3gp");
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[] {1, 2, 3});
		out.close();
		// A real three-byte file backs the recording, so the file exists whenever the dispatcher
		// looks at it.
		RecordingRecord recording = new RecordingRecord(CallDirection.values()[0], file.getParent(), "call", file.getPath(), AudioFormat.values()[0]);
		UploadDispatcher dispatcher = new UploadDispatcher();

		// Modes 0, 1 and 3 each return false here; uploadRecording must then leave the recording's
		// flags at 0, so nothing is marked sent.
		assertFalse(dispatcher.uploadWithMode(0, recording));
		assertFalse(dispatcher.uploadWithMode(1, recording));
		assertFalse(dispatcher.uploadWithMode(3, recording));
		dispatcher.uploadRecording(recording);
		assertEquals(0, recording.getFlags());
	}
}
