/*
 * Runs on the worker thread of IntentService. It announces that processing has started, then reads
 * every row of the recall table and converts each kept row into a RecordingRecord. Each row that
 * is saved is deleted from the recall table, and it may also be queued for upload. When the loop
 * ends it clears the shared flag and announces that the recordings are stored.
 */
package com.km.totalrecall.recording;

import android.app.IntentService;
import android.content.Intent;

import com.km.strings.StringDecoder;
import com.km.totalrecall.App;
import com.km.totalrecall.AppPreferences;
import com.km.totalrecall.communication.UploadService;
import com.km.totalrecall.db.CallRecording;
import com.km.totalrecall.db.RecallTable;
import com.km.totalrecall.prompt.RecordingEventMessage;
import com.km.totalrecall.prompt.RecordingEventType;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Moves the recordings that the recorder left in the recall table, once kept (time -1), into the
 * recordings list, and with auto-send on starts the upload of each.
 */
public class StoreRecordsInDatabase extends IntentService {
	/**
	 * Public and atomic, so other threads can check whether a pass is running.
	 */
	public static final AtomicBoolean processing = new AtomicBoolean(false);

	public StoreRecordsInDatabase() {
		super("StoreRecordsInDatabase");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		processing.set(true);
		new RecordingEventMessage().setType(RecordingEventType.RecordingProcessing).send();
		CallRecording[] recordings = RecallTable.getAll();
		if (recordings != null) {
			for (CallRecording recording : recordings) {
				// Rows whose time is not -1 are not kept yet, so they stay in the recall table for
				// a later pass.
				if (recording.getTime() != -1) {
					continue;
				}
				// Level gives the call direction and rank gives the audio format ordinal.
				RecordingRecord record = new RecordingRecord(CallDirection.fromIndex(recording.getLevel()),
						recording.getName(), recording.getTag(), recording.getExtra(),
						AudioFormat.fromOrdinal(recording.getRank()));
				record.setTimestamp(recording.getStamp());
				if (record.save(App.getInstance().writableDatabase())) {
					// The recall row is removed only after the save succeeds, so a failed save is
					// tried again on the next pass.
					RecallTable.deleteRecording(recording);
					if (AppPreferences.getInstance().isAutoUpload()) {
						// The new record's id goes to UploadService as an extra.
						startService(new Intent(this, UploadService.class).putExtra(StringDecoder.decode(""), record.getId()));
					}
				}
			}
		}
		processing.set(false);
		new RecordingEventMessage().setType(RecordingEventType.RecordingStored).send();
	}
}
