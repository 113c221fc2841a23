/*
 * Closes the main activity's expired dialog and does nothing else; the screen is not reopened.
 */
package com.km.totalrecall.ui;

import android.view.View;

class MainDialogDismissListener implements View.OnClickListener
{
	final MainActivity activity;
	
	MainDialogDismissListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v)
    {
		activity.expiredDialog.dismiss();
    }
}
