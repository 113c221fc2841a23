/*
 * Dialog button handler that shows RecordingPreference's root progress, whichever button was
 * pressed.
 */
package com.km.totalrecall.ui;

import android.app.Activity;
import android.content.DialogInterface;

class RootInstallClickListener implements DialogInterface.OnClickListener
{
	final Activity context;

	RootInstallClickListener(Activity context)
	{
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		RecordingPreference.showRootProgress(context);
	}
}
