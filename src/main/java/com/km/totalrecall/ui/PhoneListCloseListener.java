/*
 * Finishes the phone list activity when its close view is clicked.
 */
package com.km.totalrecall.ui;

import android.view.View;

class PhoneListCloseListener implements View.OnClickListener
{
	final PhoneListActivity activity;

	PhoneListCloseListener(PhoneListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
