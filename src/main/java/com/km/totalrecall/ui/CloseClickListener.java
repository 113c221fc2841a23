/*
 * Dismisses the dialog held in the adapter's shared dialog field, which the adapter must have set.
 */
package com.km.totalrecall.ui;

import android.view.View;

/**
 * Closes the delete confirmation without deleting.
 */
class CloseClickListener implements View.OnClickListener
{
	final RecordingListAdapter adapter;
	
	CloseClickListener(RecordingListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v)
	{
		adapter.dialog.dismiss();
	}
}
