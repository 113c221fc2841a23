/*
 * Opens the recording strategy dialog with the row matching the stored audio source passed as the
 * checked choice.
 */
package com.km.totalrecall.ui;

import android.preference.Preference;

import com.talvelia.totalrecall.trial.R;
import com.km.totalrecall.AppPreferences;

class RecordingStrategyClickListener implements Preference.OnPreferenceClickListener
{
	final RecordingPreference preference;

	RecordingStrategyClickListener(RecordingPreference preference)
	{
		this.preference = preference;
	}

	@Override
	public boolean onPreferenceClick(Preference pref)
	{
		// the strategies are the recording settings 0 (downlink), 1 (voice call) and 2 (uplink)
		int source = AppPreferences.getAudioSource();
		// A source of 3 or more has no row, so -1 is passed instead. RecordingStrategyOkListener
		// ignores a negative choice, leaving such a source in place.
		preference.showChoiceDialog(R.array.recordingStrategyArray, source < 3 ? source : -1,
				new RecordingStrategyOkListener(preference));
		return true;
	}
}
