/*
 * Dismisses the adapter's accountDialog, which is separate from its shared dialog field.
 */
package com.km.totalrecall.ui;

import android.view.View;

/**
 * Closes the account dialog.
 */
class DismissAutoSendClickListener implements View.OnClickListener
{
	final RecordingListAdapter adapter;
	
	DismissAutoSendClickListener(RecordingListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v)
	{
		adapter.accountDialog.dismiss();
	}
}
