/*
 * Dismisses whatever dialog the adapter holds in its shared dialog field; nothing else changes.
 */
package com.km.totalrecall.ui;

import android.view.View;

/**
 * Closes the share dialog without sharing.
 */
class NegativeClickListener implements View.OnClickListener
{
	final RecordingListAdapter adapter;
	
	NegativeClickListener(RecordingListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v)
	{
		adapter.dialog.dismiss();
	}
}
