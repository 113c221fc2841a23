/*
 * Waits, then brings the recording database in line with the files on storage, and broadcasts a
 * stored event if anything changed.
 */
package com.km.totalrecall.ui;

import com.km.totalrecall.prompt.RecordingEventMessage;
import com.km.totalrecall.prompt.RecordingEventType;
import com.km.totalrecall.recording.RecordingScanner;
import com.km.totalrecall.recording.StoreRecordsInDatabase;

class StoredRecordsCheckTask implements Runnable
{
	final MainActivity activity;
	
	StoredRecordsCheckTask(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		try
		{
			//give some time for database processing to complete
			Thread.sleep(5000);
			// If database processing is still running after the wait, the task returns without
			// scanning.
			if (StoreRecordsInDatabase.processing.get())
			{
				return;
			}
			
		}
		catch (InterruptedException e)
		{
			//do nothing
		}
		// An interruption skips the rest of the wait and the processing check, so the scan starts
		// at once.
		RecordingScanner scanner = new RecordingScanner();
		int removedEntries = scanner.removeStaleEntries();
		int addedEntries = scanner.importNewFiles();
		scanner.clear();
		// For example, 0 removed and 2 added sends one RecordingStored message, which
		// RecordingStateReceiver handles by reloading the list.
		if (addedEntries > 0 || removedEntries > 0)
		{
			RecordingEventMessage message = new RecordingEventMessage();
			message.setType(RecordingEventType.RecordingStored);
			message.send();
		}
	}
}
