/*
 * Runs recordings as a service that is both started and bound. onStartCommand reads the mode:
 * modes 2 and 3 add an overlay and a foreground watcher, and with the manual call filter they hand
 * off to a RecordingWatcher thread instead of recording at once; any other case starts recording
 * straight away. startRecording builds the file name and folder and then a RecordingWorker, whose
 * StateCallbacks report back to this service. The application pauses and stops the worker through
 * the LocalBinder, and onDestroy stops a running worker, the watcher and the notification.
 */
package com.km.totalrecall.callrecorder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.talvelia.totalrecall.trial.R;
import com.km.totalrecall.App;
import com.km.totalrecall.AppPreferences;
import com.km.totalrecall.CallFilter;
import com.km.totalrecall.d.ForegroundWatcher;
import com.km.totalrecall.d.RecordOverlay;
import com.km.totalrecall.prompt.RecordingEventMessage;
import com.km.totalrecall.prompt.RecordingEventType;
import com.km.totalrecall.recording.AudioFormat;
import com.km.totalrecall.ui.NamingOptionActivity;

import java.io.File;

/**
 * The bound service that records: mode 1 a memo the user started, modes 2 and 3 a call, with the
 * overlay shown over the phone screen.
 */
public class CallRecorderService extends Service {
	private static final int NOTIFICATION_ID = 1;
	private static final String CHANNEL_ID = "recording";
	/** Extra of the start intent: the recording mode (1 recording now, 2 and 3 with the overlay). */
	public static final String EXTRA_MODE = "mode";

	App app;
	TelephonyManager telephonyManager;
	/**
	 * Volatile, so that the write made by requestRecording on the caller's thread is seen by other
	 * threads that read the flag.
	 */
	volatile boolean recordRequested;
	int recordingMode;
	long startTime;
	final RecordingEventMessage eventLogger = new RecordingEventMessage();
	String recordingDir;
	String fileName;
	String filePath;
	AudioFormat audioFormat;
	String displayName;
	RecordingWorker recorder;
	private RecordOverlay overlay;
	private ForegroundWatcher foregroundWatcher;
	/**
	 * Returned for every bind. The application's connection casts it to LocalBinder to reach this
	 * service.
	 */
	private final LocalBinder binder = new LocalBinder(this);

	@Override
	public void onCreate() {
		super.onCreate();
		app = App.getApp();
		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// An intent without the extra records in mode 1: no overlay, recording at once.
		recordingMode = intent.getIntExtra(EXTRA_MODE, 1);
		if (recordingMode == 2 || recordingMode == 3) {
			overlay = new RecordOverlay(this);
			foregroundWatcher = new ForegroundWatcher(this, overlay);
			foregroundWatcher.start();
			// With the manual filter, nothing records until the user asks for it, so this returns
			// without a worker.
			if (AppPreferences.getCallFilter() == CallFilter.MANUAL) {
				new Thread(new RecordingWatcher(this)).start();
				// START_NOT_STICKY: the system does not recreate the service after killing it.
				return START_NOT_STICKY;
			}
		}
		startRecording();
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		// Only a worker in state 0 is stopped, so a running file is finished and reported. A
		// worker that has failed or completed is left alone.
		if (recorder != null && recorder.getState() == 0) {
			recorder.stop();
		}
		if (foregroundWatcher != null) {
			foregroundWatcher.stop();
		}
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
		super.onDestroy();
	}

	/**
	 * Starts recording into the storage folder, in the format the preferences give.
	 */
	void startRecording() {
		audioFormat = AppPreferences.getRecordingFormat();
		recordingDir = AppPreferences.getStoragePath();
		// no caller number is known to the service: the naming options name an unknown caller
		fileName = NamingOptionActivity.buildFileName(NamingOptionActivity.loadNamingOptions(), "", "",
				AppPreferences.getInstance().getRecordingStatus()) + audioFormat.getExtension();
		filePath = new File(recordingDir, fileName).getAbsolutePath();
		displayName = fileName;
		// If the folder neither exists nor can be created, the failure is logged and a
		// DelayedStopTask thread takes over. No worker is made, so getRecorderState stays at -1.
		if (!new File(recordingDir).isDirectory() && !new File(recordingDir).mkdirs()) {
			App.log("Could not create the storage folder " + recordingDir);
			new Thread(new DelayedStopTask(this)).start();
			return;
		}
		RecordingConfig config = new RecordingConfig(recordingDir, fileName, audioFormat.getCode(),
				RecordingConfig.toInternalQuality(AppPreferences.getAudioSource()));
		// The worker registers itself in the config when it is built. StateCallbacks receive its
		// started, error and completed events.
		recorder = new RecordingWorker(config, new StateCallbacks(this));
		recorder.start();
	}

	/**
	 * The user pressed record on the overlay: the waiting watcher starts the recording.
	 */
	public void requestRecording() {
		recordRequested = true;
	}

	public void setPaused(boolean paused) {
		// A pause or resume that comes before any worker exists is ignored.
		if (recorder == null) {
			return;
		}
		recorder.setPaused(paused);
		if (!paused) {
			// Only a resume sends an event; a pause sends none.
			eventLogger.setType(RecordingEventType.RecordingRestarted).send();
		}
	}

	public void stopRecording() {
		if (recorder != null) {
			recorder.stop();
		}
	}

	public int getRecordingMode() {
		return recordingMode;
	}

	public RecordOverlay getOverlay() {
		return overlay;
	}

	/**
	 * 0 recording, 1 error, 2 completed, -1 waiting: the overlay's states.
	 */
	int getRecorderState() {
		// -1 also covers manual mode while it waits for the record request.
		return recorder == null ? -1 : recorder.getState();
	}

	void showStatus(int state) {
		if (overlay != null) {
			overlay.setState(state);
		}
	}

	void showInfo(String format, String title, String strategy) {
		if (overlay != null) {
			overlay.showInfo(format, title, strategy);
		}
	}

	void showRecordingNotification() {
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From Android 8 a notification needs a channel, so the channel is registered before the
		// builder is made with its id.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					getString(R.string.recording), NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		// Tapping the notification opens the app's launch activity. If the package has no launch
		// activity, the notification has no tap action.
		Intent open = getPackageManager().getLaunchIntentForPackage(getPackageName());
		builder.setSmallIcon(R.drawable.widget_record_record).setContentTitle(getString(R.string.recording))
				.setContentText(displayName).setOngoing(true);
		if (open != null) {
			// FLAG_IMMUTABLE gives the explicit mutability flag that newer Android versions
			// require of a PendingIntent.
			builder.setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE));
		}
		// Posted under the same id that onDestroy cancels, so a later notify replaces an earlier
		// one instead of adding another.
		manager.notify(NOTIFICATION_ID, builder.getNotification());
	}

	/**
	 * Audio source setting for this device: its strategy when it is in the device table, else voice call.
	 */
	public static int detectAudioSource() {
		DeviceMatcher device = RecorderSetup.findDevice();
		// Setting 1 falls into toInternalQuality's default case and so records from VOICE_CALL.
		return device != null ? device.toSourceId() : 1;
	}
}
