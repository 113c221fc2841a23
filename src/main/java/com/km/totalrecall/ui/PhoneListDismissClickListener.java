/*
 * Closes the phone list screen's dialog when the button is clicked, leaving the list untouched.
 */
package com.km.totalrecall.ui;

import android.view.View;

class PhoneListDismissClickListener implements View.OnClickListener
{
	final PhoneListActivity activity;

	PhoneListDismissClickListener(PhoneListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.dialog.dismiss();
	}
}
