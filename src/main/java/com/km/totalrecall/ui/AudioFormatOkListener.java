/*
 * OK button of the format dialog. It stores the choice and closes the dialog.
 */
package com.km.totalrecall.ui;

import android.view.View;

import com.km.totalrecall.AppPreferences;

class AudioFormatOkListener implements View.OnClickListener
{
	final RecordingPreference preference;

	AudioFormatOkListener(RecordingPreference preference)
	{
		this.preference = preference;
	}

	@Override
	public void onClick(View v)
	{
		// The checked choice is stored as the recording type, which is the same value the click
		// listener preselects.
		AppPreferences.setRecordingType(preference.getCheckedChoice());
		preference.dialog.dismiss();
	}
}
