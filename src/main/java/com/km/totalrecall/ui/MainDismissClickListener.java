/*
 * Closes the main activity's hint dialog when its button is clicked; nothing else is changed.
 */
package com.km.totalrecall.ui;

import android.view.View;

class MainDismissClickListener implements View.OnClickListener
{
	final MainActivity activity;
	
	MainDismissClickListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.hintDialog.dismiss();
	}
}
