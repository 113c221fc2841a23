/*
 * Saves the typed title onto the record held from when the dialog opened, writes it to the
 * database, closes the dialog and refreshes the list.
 */
package com.km.totalrecall.ui;

import android.view.View;
import android.widget.EditText;

import com.talvelia.totalrecall.trial.R;
import com.km.totalrecall.App;
import com.km.totalrecall.recording.RecordingRecord;

/**
 * Saves the title typed in the rename dialog.
 */
class EditRecordingClickListener implements View.OnClickListener
{
	final RecordingListAdapter adapter;
	
	private final RecordingRecord record;
	
	EditRecordingClickListener(RecordingListAdapter adapter, RecordingRecord record)
	{
		this.adapter = adapter;
		this.record = record;
	}
	
	@Override
	public void onClick(View v)
	{
		// The input comes from the adapter's dialogView, so the rename dialog must be the one
		// stored there.
		EditText input = (EditText)adapter.dialogView.findViewById(R.id.edit_input);
		record.setTitle(input.getText().toString());
		record.update(App.getInstance().writableDatabase());
		adapter.dialog.dismiss();
		// The adapter is notified so the row shows the new title at once.
		adapter.notifyDataSetChanged();
	}
}
