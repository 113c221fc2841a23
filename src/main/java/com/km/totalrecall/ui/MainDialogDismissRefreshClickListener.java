/*
 * Closes the main activity's expired dialog and then calls reopenScreen, in that order, so the
 * screen opens again.
 */
package com.km.totalrecall.ui;

import android.view.View;

class MainDialogDismissRefreshClickListener implements View.OnClickListener
{
	final MainActivity activity;
	
	MainDialogDismissRefreshClickListener(MainActivity activity)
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
