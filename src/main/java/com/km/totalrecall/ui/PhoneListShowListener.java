package com.km.totalrecall.ui;

import android.view.View;

class PhoneListShowListener implements View.OnClickListener
{
	final PhoneListActivity activity;

	PhoneListShowListener(PhoneListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.showManualNumberDialog();
	}
}
