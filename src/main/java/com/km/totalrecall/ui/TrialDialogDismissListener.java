/*
 * Closes the main activity's expired dialog when its button is clicked.
 */
package com.km.totalrecall.ui;

import android.view.View;

class TrialDialogDismissListener implements View.OnClickListener
{
	final MainActivity activity;
	
	TrialDialogDismissListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v)
    {
		activity.expiredDialog.dismiss();
    }
}
