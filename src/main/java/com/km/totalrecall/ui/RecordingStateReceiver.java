/*
 * Updates the main screen when recording event broadcasts arrive. Processing events refresh the
 * processing text, stored events reload the list and position updates refresh a single item.
 */
package com.km.totalrecall.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.km.totalrecall.prompt.RecordingEventMessage;
import com.km.totalrecall.prompt.RecordingEventType;

class RecordingStateReceiver extends BroadcastReceiver
{
	final MainActivity activity;
	
	RecordingStateReceiver(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		RecordingEventMessage message = RecordingEventMessage.parse(intent);
		// Each event type is tested separately, and a null message matches none of them.
		if (message != null && message.getType() == RecordingEventType.RecordingProcessing)
		{
			activity.updateProcessingText();
		}
		if (message != null && message.getType() == RecordingEventType.RecordingStored)
		{
			//a record was saved, refresh list
			activity.loadRecordingList();
		}
		if (message != null && message.getType() == RecordingEventType.AudioUpdatedPosition)
		{
			activity.refreshItem(message.getPosition());
		}
		// After any broadcast, even one that did not parse, the adapter is told to redraw if it
		// exists and the recording buttons are updated.
		if (activity.recordingAdapter != null)
		{
			activity.recordingAdapter.notifyDataSetChanged();
		}
		activity.updateRecordingButtons();
	}
}
