/*
 * Closes the activity's current dialog without changing the phone list.
 */
package com.km.totalrecall.ui;

import android.view.View;

class PhoneListCancelListener implements View.OnClickListener
{
	final PhoneListActivity activity;

	PhoneListCancelListener(PhoneListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.dialog.dismiss();
	}
}
