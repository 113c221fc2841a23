/*
 * Runs on a background runnable and offers the update dialog only when su exists, the ALSA
 * recorder is available and installed, and its version check fails.
 */
package com.km.totalrecall.ui;

import com.km.totalrecall.callrecorder.AlsaRecorder;
import com.km.totalrecall.shell.FileCheck;

class AlsaUpdateCheckRunnable implements Runnable
{
	final MainActivity activity;
	
	AlsaUpdateCheckRunnable(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		try
		{
			// The conditions short-circuit in order, so the version is checked only after the
			// binary is known to be installed.
			if (FileCheck.checkFiles() && AlsaRecorder.isAvailable() && AlsaRecorder.isBinaryInstalled() && !AlsaRecorder.checkVersion())
			{
				AlsaRecorder.showUpdateDialog(activity);
			}
		}
		catch (Exception e)
		{
		}
	}
}
