package com.km.totalrecall.ui;

import android.app.Activity;
import android.content.DialogInterface;

class RootCheckClickListener implements DialogInterface.OnClickListener
{
	final Activity context;

	RootCheckClickListener(Activity context)
	{
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		RecordingPreference.showRootProgress(context);
	}
}
