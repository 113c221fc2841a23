/*
 * Takes the text of the edit_input field in the adapter's dialog view and stores it as the
 * record's subtitle through the writable database. It then closes the dialog and refreshes the
 * list.
 */
package com.km.totalrecall.ui;

import android.view.View;
import android.widget.EditText;

import com.talvelia.totalrecall.trial.R;
import com.km.totalrecall.App;
import com.km.totalrecall.recording.RecordingRecord;

/**
 * Saves the note typed in the note dialog.
 */
class SaveNoteClickListener implements View.OnClickListener
{
	final RecordingListAdapter adapter;
	
	private final RecordingRecord record;
	
	SaveNoteClickListener(RecordingListAdapter adapter, RecordingRecord record)
	{
		this.adapter = adapter;
		this.record = record;
	}
	
	@Override
	public void onClick(View v)
	{
		EditText input = (EditText)adapter.dialogView.findViewById(R.id.edit_input);
		record.setSubtitle(input.getText().toString());
		record.update(App.getInstance().writableDatabase());
		adapter.dialog.dismiss();
		// Redraws the rows so the record's new subtitle appears in its row.
		adapter.notifyDataSetChanged();
	}
}
