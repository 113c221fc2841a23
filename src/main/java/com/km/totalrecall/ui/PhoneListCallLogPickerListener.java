/*
 * Hands the click to the activity, which opens the call-log picker.
 */
package com.km.totalrecall.ui;

import android.view.View;

class PhoneListCallLogPickerListener implements View.OnClickListener
{
	final PhoneListActivity activity;

	PhoneListCallLogPickerListener(PhoneListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.showCallLogPicker();
	}
}
