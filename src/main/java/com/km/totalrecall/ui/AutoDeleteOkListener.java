/*
 * OK button of the keep at most dialog. It parses the count, stores it and sets auto delete from
 * it.
 */
package com.km.totalrecall.ui;

import android.view.View;
import android.widget.EditText;

import com.talvelia.totalrecall.trial.R;
import com.km.totalrecall.AppPreferences;

class AutoDeleteOkListener implements View.OnClickListener
{
	final RecordingPreference preference;

	AutoDeleteOkListener(RecordingPreference preference)
	{
		this.preference = preference;
	}

	@Override
	public void onClick(View v)
	{
		EditText input = (EditText) preference.dialogView.findViewById(R.id.edit_input);
		int count;
		try
		{
			count = Integer.parseInt(input.getText().toString());
		}
		catch (NumberFormatException e)
		{
			// Input that is not a number returns early, so the dialog stays open and nothing is
			// stored.
			return;
		}
		AppPreferences.setMaxFileCount(count);
		// Auto delete is on only for a positive count, so 0 or a negative count is stored but
		// turns auto delete off.
		AppPreferences.getInstance().setAutoDelete(count > 0);
		preference.dialog.dismiss();
	}
}
