/*
 * When the audio format preference is clicked, it opens the shared choice dialog on the format
 * list.
 */
package com.km.totalrecall.ui;

import android.preference.Preference;

import com.talvelia.totalrecall.trial.R;
import com.km.totalrecall.AppPreferences;

class AudioFormatClickListener implements Preference.OnPreferenceClickListener
{
	final RecordingPreference preference;

	AudioFormatClickListener(RecordingPreference preference)
	{
		this.preference = preference;
	}

	@Override
	public boolean onPreferenceClick(Preference pref)
	{
		// The stored recording type is passed in so that the dialog starts on it.
		preference.showChoiceDialog(R.array.audioFormatArray, AppPreferences.getRecordingType(),
				new AudioFormatOkListener(preference));
		// Returning true marks the click as handled.
		return true;
	}
}
