/*
 * Dismisses the adapter's shared dialog; nothing typed into it is read or stored.
 */
package com.km.totalrecall.ui;

import android.view.View;

/**
 * Closes the rename dialog without saving.
 */
class RenameCancelClickListener implements View.OnClickListener
{
	final RecordingListAdapter adapter;
	
	RenameCancelClickListener(RecordingListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v)
	{
		adapter.dialog.dismiss();
	}
}
