/*
 * Dismisses the main activity's expired dialog, then calls reopenScreen so the screen is opened
 * again afterwards.
 */
package com.km.totalrecall.ui;

import android.view.View;

class MainDialogDismissRefreshListener implements View.OnClickListener
{
	final MainActivity activity;
	
	MainDialogDismissRefreshListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v)
    {
		activity.expiredDialog.dismiss();
		activity.reopenScreen();
    }
}
