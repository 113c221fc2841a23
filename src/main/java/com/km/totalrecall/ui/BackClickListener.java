/*
 * Dismisses the dialog held in the adapter's shared dialog field, which the adapter must have set.
 */
package com.km.totalrecall.ui;

import android.view.View;

/**
 * Closes the search dialog.
 */
class BackClickListener implements View.OnClickListener
{
	final RecordingListAdapter adapter;
	
	BackClickListener(RecordingListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v)
	{
		adapter.dialog.dismiss();
	}
}
