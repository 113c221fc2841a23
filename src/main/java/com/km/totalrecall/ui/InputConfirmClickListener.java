package com.km.totalrecall.ui;

import android.view.View;
import android.widget.EditText;

import com.talvelia.totalrecall.trial.R;

/**
 * Searches the recordings for the text typed in the search dialog.
 */
class InputConfirmClickListener implements View.OnClickListener
{
	final RecordingListAdapter adapter;
	
	InputConfirmClickListener(RecordingListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v)
	{
		EditText input = (EditText)adapter.dialogView.findViewById(R.id.edit_input);
		adapter.dialog.dismiss();
		adapter.search(input.getText().toString());
	}
}
