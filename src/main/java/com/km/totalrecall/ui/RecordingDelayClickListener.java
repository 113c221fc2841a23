/*
 * Opens the delay choice dialog with the stored delay preselected, and lets
 * RecordingDelayOkListener save the pick.
 */
package com.km.totalrecall.ui;

import android.preference.Preference;

import com.talvelia.totalrecall.trial.R;

class RecordingDelayClickListener implements Preference.OnPreferenceClickListener
{
	final RecordingPreference preference;

	RecordingDelayClickListener(RecordingPreference preference)
	{
		this.preference = preference;
	}

	@Override
	public boolean onPreferenceClick(Preference pref)
	{
		// The stored int is both the delay and the row to check; with no stored value, row 0 is
		// passed.
		int seconds = pref.getSharedPreferences().getInt(pref.getKey(), 0);
		preference.showChoiceDialog(R.array.recordingDelayArray, seconds,
				new RecordingDelayOkListener(preference, pref));
		// Returning true marks the click as handled.
		return true;
	}
}
