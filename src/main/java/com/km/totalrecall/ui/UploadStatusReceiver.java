/*
 * Reflects upload status broadcasts in the main screen's upload dialog. The dialog is shown when
 * an upload starts and dismissed when it succeeds or fails, and a failure also shows a short
 * toast.
 */
package com.km.totalrecall.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.talvelia.totalrecall.trial.R;
import com.km.totalrecall.prompt.StatusBroadcast;

class UploadStatusReceiver extends BroadcastReceiver
{
	final MainActivity activity;
	
	UploadStatusReceiver(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		StatusBroadcast broadcast = StatusBroadcast.parse(intent);
		switch (broadcast.getStatus())
		{
		case STARTED:
			activity.uploadDialog.show();
			break;
		case SUCCESSFULL:
			activity.uploadDialog.dismiss();
			break;
		case FAILED:
			activity.uploadDialog.dismiss();
			Toast.makeText(activity, R.string.uploading_failed, Toast.LENGTH_SHORT).show();
			break;
		// Any other status leaves the dialog as it is.
		default:
			break;
		}
	}

}
