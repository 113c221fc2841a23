package com.km.totalrecall.ui;

import android.view.View;

class PhoneListRefreshListener implements View.OnClickListener
{
	final PhoneListActivity activity;

	PhoneListRefreshListener(PhoneListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.showCallLogPicker();
	}
}
