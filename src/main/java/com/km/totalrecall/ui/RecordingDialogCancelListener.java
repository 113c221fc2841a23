/*
 * Closes the preference's shared choice dialog without storing the checked choice.
 */
package com.km.totalrecall.ui;

import android.view.View;

class RecordingDialogCancelListener implements View.OnClickListener
{
	final RecordingPreference preference;

	RecordingDialogCancelListener(RecordingPreference preference)
	{
		this.preference = preference;
	}

	@Override
	public void onClick(View v)
	{
		preference.dialog.dismiss();
	}
}
