/*
 * Offers an update when the file check passes and the ALSA recorder is available and installed but
 * checkVersion returns false. Otherwise, if recording is enabled, it shows the root warning.
 */
package com.km.totalrecall.ui;

import com.km.totalrecall.callrecorder.AlsaRecorder;
import com.km.totalrecall.callrecorder.RecorderHelper;
import com.km.totalrecall.shell.FileCheck;

class RecorderSetupCheckTask implements Runnable
{
	final MainActivity activity;
	
	RecorderSetupCheckTask(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		// Any exception from these checks is swallowed, so a failing check shows no dialog at all.
		try
		{
			if (FileCheck.checkFiles() && AlsaRecorder.isAvailable() && AlsaRecorder.isBinaryInstalled() && !AlsaRecorder.checkVersion())
			{
				AlsaRecorder.showUpdateDialog(activity);
			}
			else if (RecorderHelper.isRecordingEnabled())
			{
				RecordingPreference.showRootWarning(activity);
			}
		}
		catch (Exception e)
		{
		}
	}
}
