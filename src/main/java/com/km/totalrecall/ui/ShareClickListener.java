/*
 * Turns the ticked rows of the share dialog into a list of mode indices and gathers the ids of the
 * records to send. It then starts UploadService with both as array extras.
 */
package com.km.totalrecall.ui;

import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ListView;

import com.talvelia.totalrecall.trial.R;
import com.km.strings.StringDecoder;
import com.km.totalrecall.communication.UploadService;
import com.km.totalrecall.recording.RecordingRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the recording (or, without one, the selected recordings) to the accounts ticked in the
 * share dialog.
 */
class ShareClickListener implements View.OnClickListener
{
	final RecordingListAdapter adapter;
	
	private final RecordingRecord record;
	
	ShareClickListener(RecordingListAdapter adapter, RecordingRecord record)
	{
		this.adapter = adapter;
		this.record = record;
	}
	
	@Override
	public void onClick(View v)
	{
		ListView list = (ListView)adapter.dialogView.findViewById(R.id.list_choices);
		SparseBooleanArray checked = list.getCheckedItemPositions();
		List<Integer> modes = new ArrayList<Integer>();
		// Only positions below choices.size() are read; SparseBooleanArray.get returns false for
		// positions that were never ticked.
		for (int i = 0; i < adapter.choices.size(); i++)
		{
			if (checked.get(i))
			{
				modes.add(i);
			}
		}
		List<RecordingRecord> records = new ArrayList<RecordingRecord>();
		if (record != null)
		{
			records.add(record);
		}
		else
		{
			// With no single record, each selected position is mapped to its entry, in the
			// iteration order of selectedPositions.
			for (Integer position : adapter.selectedPositions)
			{
				records.add(adapter.getEntry(position));
			}
		}
		// The dialog is dismissed before the empty check, so it closes even when nothing is sent.
		adapter.dialog.dismiss();
		if (modes.isEmpty() || records.isEmpty())
		{
			return;
		}
		// The extras take primitive arrays, so both lists are copied out; for example, ticked rows
		// 0 and 2 give modes {0, 2}.
		long[] ids = new long[records.size()];
		for (int i = 0; i < ids.length; i++)
		{
			ids[i] = records.get(i).getId();
		}
		int[] modeArray = new int[modes.size()];
		for (int i = 0; i < modeArray.length; i++)
		{
			modeArray[i] = modes.get(i);
		}
		Intent intent = new Intent(adapter.activity, UploadService.class);
		intent.putExtra(UploadService.EXTRA_FILE_IDS, ids);
		intent.putExtra(StringDecoder.decode(""), modeArray);
		adapter.activity.startService(intent);
	}
}
