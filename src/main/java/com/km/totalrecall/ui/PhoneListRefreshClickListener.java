package com.km.totalrecall.ui;

import android.view.View;

class PhoneListRefreshClickListener implements View.OnClickListener
{
	final PhoneListActivity activity;

	PhoneListRefreshClickListener(PhoneListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.showContactPicker();
	}
}
