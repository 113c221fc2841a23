/*
 * Dismisses the activity's shared dialog field, whichever dialog it currently holds.
 */
package com.km.totalrecall.ui;

import android.view.View;

class PhoneListDismissListener implements View.OnClickListener
{
	final PhoneListActivity activity;

	PhoneListDismissListener(PhoneListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.dialog.dismiss();
	}
}
