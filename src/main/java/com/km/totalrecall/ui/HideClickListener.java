/*
 * Only dismisses the adapter's shared dialog field, so it acts on whichever dialog the adapter
 * last stored there.
 */
package com.km.totalrecall.ui;

import android.view.View;

/**
 * Closes the sort dialog without sorting.
 */
class HideClickListener implements View.OnClickListener
{
	final RecordingListAdapter adapter;
	
	HideClickListener(RecordingListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v)
	{
		adapter.dialog.dismiss();
	}
}
