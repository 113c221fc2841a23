package com.km.totalrecall.ui;

import android.view.View;

/**
 * Confirms the deletion: closes the dialog and deletes the selected recordings.
 */
class DeleteConfirmClickListener implements View.OnClickListener
{
	final RecordingListAdapter adapter;
	
	DeleteConfirmClickListener(RecordingListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v)
	{
		adapter.dialog.dismiss();
		adapter.deleteSelected();
		adapter.updateSelectAllButtons();
	}
}
