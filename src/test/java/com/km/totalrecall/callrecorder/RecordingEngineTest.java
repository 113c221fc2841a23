/*
 * Drives the recording side under Robolectric through three tests: a RecordingWorker started on a
 * temporary directory, the record overlay reached through a CallRecorderService bound by the
 * application, and the shared shell session. The overlay test registers the service binder before
 * startCallRecording, so the application's bind reaches that instance. The shell test closes every
 * session it obtains, so each later getSession call builds its own session.
 */
package com.km.totalrecall.callrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.media.MediaRecorder;
import android.os.Looper;
import android.widget.TextView;

import com.km.totalrecall.App;
import com.km.totalrecall.d.RecordOverlay;
import com.km.totalrecall.recording.AudioFormat;
import com.km.totalrecall.shell.ShellSession;
import com.talvelia.totalrecall.trial.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordingEngineTest {

	/** Writes down what the worker reports. */
	static class Events implements RecorderListener {
		final List<String> seen = new ArrayList<>();

		public void onStarted() {
			seen.add("started");
		}

		public void onError(String message) {
			seen.add("error");
		}

		public void onCompleted(RecordingConfig config) {
			seen.add("completed " + config.getState());
		}
	}

	@Test
	public void workerRecordsWithMediaRecorderInTheChosenFormatAndSourceAndReportsEachStep() throws Exception {
		File dir = Files.createTempDirectory("rec").toFile();
		// The audio source is whatever CallRecorderService.detectAudioSource reports under
		// Robolectric, converted through toInternalQuality; the assertions below expect it to come
		// out as VOICE_CALL.
		RecordingConfig config = new RecordingConfig(dir.getPath(), "memo", AudioFormat.MP4.getCode(),
				RecordingConfig.toInternalQuality(CallRecorderService.detectAudioSource()));
		Events events = new Events();
		RecordingWorker worker = new RecordingWorker(config, events);

		worker.start();
		// The worker offers no accessor for its MediaRecorder, so the private field is read by
		// reflection; renaming that field breaks this test.
		Field field = RecordingWorker.class.getDeclaredField("mediaRecorder");
		field.setAccessible(true);
		ShadowMediaRecorder recorder = shadowOf((MediaRecorder) field.get(worker));
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		assertEquals(MediaRecorder.AudioSource.VOICE_CALL, recorder.getAudioSource());
		assertEquals(MediaRecorder.OutputFormat.MPEG_4, recorder.getOutputFormat());
		assertEquals(MediaRecorder.AudioEncoder.AAC, recorder.getAudioEncoder());
		// The output path is the directory joined with the file name exactly as given, with no
		// extension added for MP4.
		assertEquals(new File(dir, "memo").getAbsolutePath(), recorder.getOutputPath());
		assertEquals(0, worker.getState());

		// Pausing and then resuming must raise no listener event, since the expected log holds
		// only started and completed.
		worker.setPaused(true);
		worker.setPaused(false);
		worker.stop();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
		// A second stop after release must be ignored: the log shows one completion and no error.
		worker.stop();
		assertEquals("[started, completed 2]", events.seen.toString());
	}

	@Test
	public void overlayWaitingForTheUserStartsTheRecordingOnRecordAndIgnoresStop() {
		App app = App.getInstance();
		CallRecorderService service = Robolectric.buildService(CallRecorderService.class).create().get();
		// Robolectric performs no real binding, so bindService for CallRecorderService is wired to
		// return this service's LocalBinder.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, CallRecorderService.class), new LocalBinder(service));
		app.startCallRecording(2);
		// Runs the queued bind callback and any pending work before the overlay is built.
		shadowOf(Looper.getMainLooper()).idle();
		RecordOverlay overlay = new RecordOverlay(app);
		String waiting = app.getString(R.string.status_) + app.getString(R.string.waiting);
		TextView status = overlay.findViewById(R.id.status);
		assertEquals(waiting, status.getText().toString());

		// This first press pattern must not request recording; only the reverse pattern does, and
		// the status text stays at waiting afterwards.
		overlay.handleIconPress(true, false);
		assertEquals(false, service.recordRequested);
		overlay.handleIconPress(false, true);
		assertTrue(service.recordRequested);
		assertEquals(waiting, status.getText().toString());
		// A 40-character title is cut to its first 30 characters when shown.
		overlay.showInfo("MP4", "x".repeat(40), "voice");
		assertEquals("x".repeat(30), ((TextView) overlay.findViewById(R.id.textTitle)).getText().toString());
	}

	@Test
	public void shellSessionRunsCommandsInARealShellAndWaitsForTheSentinel() throws Exception {
		ShellSession shell = ShellSession.getSession(false);
		// While a session is open, getSession returns the same instance.
		assertSame(shell, ShellSession.getSession(false));
		File out = new File(Files.createTempDirectory("sh").toFile(), "out");
		// execute waits until the sentinel appears in the shell's output, so the command echoes
		// END itself and the file exists by the time execute returns.
		shell.setSentinel("END");
		shell.execute("echo recorded > " + out.getPath() + "; echo END");
		assertEquals("recorded\n", new String(Files.readAllBytes(out.toPath())));
		shell.close();
		// After close, getSession creates a new session instead of returning the closed one.
		ShellSession next = ShellSession.getSession(false);
		assertNotSame(shell, next);
		next.close();
	}
}
