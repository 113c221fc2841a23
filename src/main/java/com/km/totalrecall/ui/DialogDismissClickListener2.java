package com.km.totalrecall.ui;

import android.view.View;

/**
 * Closes the rename dialog without saving.
 */
class DialogDismissClickListener2 implements View.OnClickListener
{
	final RecordingListAdapter adapter;
	
	DialogDismissClickListener2(RecordingListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v)
	{
		adapter.dialog.dismiss();
	}
}
