package com.km.totalrecall.ui;

import android.app.Activity;
import android.app.ProgressDialog;

import com.km.totalrecall.callrecorder.AssetInstaller;

/**
 * Installs the rooted recording patch off the main thread, then closes the progress dialog.
 */
class RootRebootTask implements Runnable
{
	final Activity context;
	private final ProgressDialog progress;

	RootRebootTask(Activity context, ProgressDialog progress)
	{
		this.context = context;
		this.progress = progress;
	}

	@Override
	public void run()
	{
		new AssetInstaller(context).install();
		progress.dismiss();
	}
}
