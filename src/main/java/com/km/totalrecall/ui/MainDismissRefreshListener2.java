package com.km.totalrecall.ui;

import android.content.DialogInterface;

class MainDismissRefreshListener2 implements DialogInterface.OnDismissListener
{
	final MainActivity activity;
	
	MainDismissRefreshListener2(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public void onDismiss(DialogInterface dialog)
    {
    	activity.checkLicenseAndStart();
    }
}
