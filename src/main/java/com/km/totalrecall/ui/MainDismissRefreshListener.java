/*
 * Restarts the main activity's license check through checkLicenseAndStart whenever the attached
 * dialog is dismissed.
 */
package com.km.totalrecall.ui;

import android.content.DialogInterface;

class MainDismissRefreshListener implements DialogInterface.OnDismissListener
{
	final MainActivity activity;
	
	MainDismissRefreshListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public void onDismiss(DialogInterface dialog)
    {
		activity.checkLicenseAndStart();
    }
}
