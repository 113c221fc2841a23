/*
 * Opens the activity's manual number dialog when its button is clicked.
 */
package com.km.totalrecall.ui;

import android.view.View;

class PhoneListManualNumberListener implements View.OnClickListener
{
	final PhoneListActivity activity;

	PhoneListManualNumberListener(PhoneListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.showManualNumberDialog();
	}
}
