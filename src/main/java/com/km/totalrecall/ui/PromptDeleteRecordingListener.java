/*
 * Deletes the file whose path is parsed from the activity's launching intent, removes the table
 * row keyed by eid, and finishes the prompt.
 */
package com.km.totalrecall.ui;

import android.view.View;

import com.km.totalrecall.db.RecallTable;
import com.km.totalrecall.prompt.RecordingEventMessage;

import java.io.File;

/**
 * Discards the recording just made: its file and its entry.
 */
class PromptDeleteRecordingListener implements View.OnClickListener {
	final PromptSaveActivity activity;
	final long eid;

	PromptDeleteRecordingListener(PromptSaveActivity activity, long eid) {
		this.activity = activity;
		this.eid = eid;
	}

	@Override
	public void onClick(View v) {
		// The boolean from File.delete is ignored, so a file that is already gone does not stop
		// the row removal.
		new File(RecordingEventMessage.parse(activity.getIntent()).getFilePath()).delete();
		RecallTable.deleteByTime(eid);
		activity.finish();
	}
}
