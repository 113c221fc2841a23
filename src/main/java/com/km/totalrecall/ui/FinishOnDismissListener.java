/*
 * Finishes the main activity whenever the dialog it is attached to is dismissed, however that
 * happens.
 */
package com.km.totalrecall.ui;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener
{
	final MainActivity activity;
	
	FinishOnDismissListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		activity.finish();
	}
}
