/*
 * Hands the click to the activity, which opens the contact picker.
 */
package com.km.totalrecall.ui;

import android.view.View;

class PhoneListContactPickerListener implements View.OnClickListener
{
	final PhoneListActivity activity;

	PhoneListContactPickerListener(PhoneListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.showContactPicker();
	}
}
