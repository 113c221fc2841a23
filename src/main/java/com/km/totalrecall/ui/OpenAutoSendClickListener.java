/*
 * Uses the adapter's account dialog and activity fields. The dialog is dismissed first, so it is
 * no longer showing over the list when the settings screen opens.
 */
package com.km.totalrecall.ui;

import android.content.Intent;
import android.view.View;

/**
 * Closes the account dialog and opens the auto-send settings.
 */
class OpenAutoSendClickListener implements View.OnClickListener
{
	final RecordingListAdapter adapter;
	
	OpenAutoSendClickListener(RecordingListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v)
	{
		adapter.accountDialog.dismiss();
		adapter.activity.startActivity(new Intent(adapter.activity, AutoSendSettingPreference.class));
	}
}
