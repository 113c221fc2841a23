/*
 * Dismisses the adapter's shared dialog field, so it closes whichever dialog the adapter stored
 * last.
 */
package com.km.totalrecall.ui;

import android.view.View;

/**
 * Closes the note dialog without saving.
 */
class CancelClickListener implements View.OnClickListener
{
	final RecordingListAdapter adapter;
	
	CancelClickListener(RecordingListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v)
	{
		adapter.dialog.dismiss();
	}
}
