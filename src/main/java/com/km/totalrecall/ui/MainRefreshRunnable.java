/*
 * Reloads the main activity's recording list each time it is run.
 */
package com.km.totalrecall.ui;

class MainRefreshRunnable implements Runnable
{
	final MainActivity activity;
	
	MainRefreshRunnable(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		activity.loadRecordingList();
	}
}
