package com.km.totalrecall.ui;

import android.content.Intent;
import android.view.View;

import com.km.totalrecall.db.RecallTable;
import com.km.totalrecall.recording.StoreRecordsInDatabase;

/**
 * Keeps the recording just made: marks it kept and has it stored in the list.
 */
class PromptSaveConfirmListener implements View.OnClickListener {
	final PromptSaveActivity activity;
	final long eid;

	PromptSaveConfirmListener(PromptSaveActivity activity, long eid) {
		this.activity = activity;
		this.eid = eid;
	}

	@Override
	public void onClick(View v) {
		RecallTable.resetTime(eid);
		activity.startService(new Intent(activity, StoreRecordsInDatabase.class));
		activity.finish();
	}
}
