/*
 * Saves the checked strategy row as the audio source, then closes the dialog.
 */
package com.km.totalrecall.ui;

import android.view.View;

import com.km.totalrecall.AppPreferences;

class RecordingStrategyOkListener implements View.OnClickListener
{
	final RecordingPreference preference;

	RecordingStrategyOkListener(RecordingPreference preference)
	{
		this.preference = preference;
	}

	@Override
	public void onClick(View v)
	{
		int choice = preference.getCheckedChoice();
		// A negative choice leaves the stored source unchanged; the dialog closes either way.
		if (choice >= 0)
		{
			AppPreferences.setAudioSource(choice);
		}
		preference.dialog.dismiss();
	}
}
