/*
 * Closes the activity's current dialog; the phone list is left unchanged.
 */
package com.km.totalrecall.ui;

import android.view.View;

class PhoneListDialogDismissListener implements View.OnClickListener
{
	final PhoneListActivity activity;

	PhoneListDialogDismissListener(PhoneListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.dialog.dismiss();
	}
}
