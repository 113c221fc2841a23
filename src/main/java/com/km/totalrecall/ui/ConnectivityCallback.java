/*
 * Handles the result of a license load for the main screen. A license opens the license dialog,
 * while a null license shows a connectivity error toast and closes the activity.
 */
package com.km.totalrecall.ui;

import android.widget.Toast;

import com.talvelia.totalrecall.trial.R;
import com.km.totalrecall.App;
import com.km.totalrecall.billing.LoadListener;
import com.km.totalrecall.e.License;

class ConnectivityCallback implements LoadListener
{
	final MainActivity activity;
	
	ConnectivityCallback(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onLoaded(License license)
	{
		if (license == null)
		{
			Toast.makeText(App.getApp(), R.string.connectivity_error, Toast.LENGTH_LONG).show();
			activity.finish();
		}
		else
		{
			activity.showLicenseDialog(license);
		}
	}

	/**
	 * onDone takes the same error path as a null license, so ending the load this way always
	 * closes the screen.
	 */
	@Override
    public void onDone()
    {
		Toast.makeText(App.getApp(), R.string.connectivity_error, Toast.LENGTH_LONG).show();
		activity.finish();
    }
}
