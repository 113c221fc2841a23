/*
 * Handles recorder lifecycle callbacks for a CallRecorderService through the service's shared
 * fields. onStarted records the start time in modes 2 and 3, shows the notification and status,
 * and fills the service's eventLogger with details of the new recording. onError bumps a counter,
 * reports a stop, stops the recorder, and hands the final stop to a StopWaiter thread. onCompleted
 * drops recordings at or under the minimum duration. Otherwise it inserts a RecallTable row and
 * either opens PromptSaveActivity or starts StoreRecordsInDatabase. Both its early return and its
 * normal end call app.stopCallRecording.
 */
package com.km.totalrecall.callrecorder;

import android.content.Intent;
import android.widget.Toast;

import com.talvelia.totalrecall.trial.R;
import com.km.strings.StringDecoder;
import com.km.totalrecall.App;
import com.km.totalrecall.AppPreferences;
import com.km.totalrecall.db.RecallTable;
import com.km.totalrecall.prompt.RecordingEventMessage;
import com.km.totalrecall.prompt.RecordingEventType;
import com.km.totalrecall.recording.CallDirection;
import com.km.totalrecall.recording.StoreRecordsInDatabase;
import com.km.totalrecall.ui.PromptSaveActivity;

import java.util.Date;

class StateCallbacks implements RecorderListener {
	final CallRecorderService service;

	StateCallbacks(CallRecorderService service) {
		this.service = service;
	}

	@Override
	public void onStarted() {
		// startTime is set only in modes 2 and 3, the same modes whose duration onCompleted
		// checks.
		if (service.recordingMode == 2
				|| service.recordingMode == 3) {
			service.startTime = System.currentTimeMillis();
		}
		service.showRecordingNotification();
		App.log(StringDecoder.decode(""));
		// A null stored direction becomes NONE, so setRecording always receives a value.
		CallDirection direction = AppPreferences.getInstance().getRecordingStatus();
		if (direction == null) {
			direction = CallDirection.NONE;
		}
		// onCompleted later reads the message, recording, file name, source, path and duration
		// back from this same eventLogger. setDuration is given the current wall-clock time in
		// milliseconds, not a length.
		service.eventLogger.setType(RecordingEventType.RecordingStarted)
				.setMessage(
						new StringBuilder().append(service.recordingDir)
								.append(StringDecoder.decode("")).append(service.fileName)
								.toString())
				.setFilePath(service.filePath).setSource(service.audioFormat)
				.setFileName(service.displayName).setRecording(direction)
				.setDuration(new Date().getTime()).send();
		service.showStatus(service.getRecorderState());
		// getConfig can return null, so the info line is shown only when a config exists.
		RecordingConfig config = service.recorder.getConfig();
		if (config != null) {
			service.showInfo(RecordingConfig.formatLabel(config.getFileFormat()),
					config.getFileName(), RecordingConfig.encoderLabel(config.getQuality()));
		}
	}

	@Override
	public void onError(String message) {
		if (service.recordingMode == 2
				|| service.recordingMode == 3) {
			// In modes 2 and 3 an error adds to the sequence counter, in the same way onCompleted
			// adds to the completed counter.
			AppPreferences.incrementSequenceCount();
		}
		App.log(new StringBuilder().append(StringDecoder.decode("")).append(message).toString());
		service.eventLogger.setType(RecordingEventType.RecordingStopped).send();
		service.showStatus(service.getRecorderState());
		RecordingConfig config = service.recorder.getConfig();
		if (config != null) {
			service.showInfo(RecordingConfig.formatLabel(config.getFileFormat()),
					config.getFileName(), RecordingConfig.encoderLabel(config.getQuality()));
		}
		// The recorder is stopped here, but the final stopCallRecording is left to StopWaiter on a
		// new thread, so this callback does not wait for the call to end.
		service.recorder.stop();
		new Thread(new StopWaiter(this)).start();
	}

	@Override
	public void onCompleted(RecordingConfig config) {
		// End time is captured first, so the logging and UI work below does not lengthen the
		// measured duration.
		long endTime = System.currentTimeMillis();
		if (service.recordingMode == 2
				|| service.recordingMode == 3) {
			AppPreferences.incrementCompletedCount();
		}
		App.log(StringDecoder.decode(""));
		service.eventLogger.setType(RecordingEventType.RecordingStopped).send();
		service.showStatus(service.getRecorderState());
		if (service.recordingMode == 2
				|| service.recordingMode == 3) {
			// Duration is whole seconds by truncation. With a 5-second minimum, a 5.9 s call gives
			// 5 and is discarded because the test uses <=, while a 6.0 s call is kept. A minimum
			// of 0 or less disables the check.
			long duration = (endTime - service.startTime) / 1000;
			long minDuration = AppPreferences.getMinCallDuration();
			App.log(new StringBuilder().append(StringDecoder.decode(""))
					.append(duration).append(StringDecoder.decode(""))
					.append(minDuration).append(StringDecoder.decode("")).toString());
			if (minDuration > 0 && duration <= minDuration) {
				Toast.makeText(App.getApp(), R.string.call_not_saved, Toast.LENGTH_LONG).show();
				service.app.stopCallRecording();
				return;
			}
		}
		if (config != null) {
			try {
				// Both branches insert the same row. The trial branch uses the current time as the
				// id and passes it to PromptSaveActivity; the other branch passes -1 and starts
				// StoreRecordsInDatabase.
				if (AppPreferences.isTrialActive()) {
					App.log(StringDecoder.decode(""));
					long id = System.currentTimeMillis();
					RecordingWorker worker = config.getWorker();
					RecallTable.insert(config.getDirectory(), config.getFileName(),
							config.getFileFormat(), worker.getSize(), worker.getDuration(),
							config.getState(), id, service.eventLogger.getMessage(),
							service.eventLogger.getRecording().ordinal(),
							service.eventLogger.getFileName(),
							service.eventLogger.getSource().ordinal(),
							service.eventLogger.getFilePath(),
							service.eventLogger.getDuration());
					// The interrupted event is sent, then the type is set to finalizing without
					// sending, so toIntent below sees the logger in that state.
					service.eventLogger.setType(RecordingEventType.RecordingInterrupted).send();
					service.eventLogger.setType(RecordingEventType.RecordingFinalizing);
					Intent intent = new Intent(App.getApp(), PromptSaveActivity.class);
					intent.putExtra(StringDecoder.decode(""), id);
					// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
					// application context rather than from an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(RecordingEventMessage.ACTION);
					Intent eventMessage = RecordingEventMessage
							.toIntent(service.eventLogger);
					// If toIntent returns null, the prompt is not shown, even though the row is
					// already inserted.
					if (eventMessage != null) {
						intent.putExtras(eventMessage);
						App.getApp().startActivity(intent);
					} else {
						App.log(StringDecoder.decode(""));
					}
				} else {
					App.log(StringDecoder.decode(""));
					RecordingWorker worker = config.getWorker();
					RecallTable.insert(config.getDirectory(), config.getFileName(),
							config.getFileFormat(), worker.getSize(), worker.getDuration(),
							config.getState(), -1L, service.eventLogger.getMessage(),
							service.eventLogger.getRecording().ordinal(),
							service.eventLogger.getFileName(),
							service.eventLogger.getSource().ordinal(),
							service.eventLogger.getFilePath(),
							service.eventLogger.getDuration());
					service.eventLogger.setType(RecordingEventType.RecordingInterrupted).send();
					service.eventLogger.setType(RecordingEventType.RecordingFinalizing);
					Intent intent = new Intent(App.getApp(), StoreRecordsInDatabase.class);
					service.startService(intent);
				}
			} catch (Exception e) {
				// A failure in the insert or the launch is logged and swallowed, so recording is
				// still stopped below.
				App.log(new StringBuilder().append(StringDecoder.decode(""))
						.append(e.getMessage()).toString());
			}
		} else {
			// A null config skips the database and prompt entirely.
			App.log(StringDecoder.decode(""));
		}
		service.app.stopCallRecording();
	}
}
