package com.km.totalrecall.ui;

import android.media.MediaRecorder;
import android.preference.Preference;

import com.talvelia.totalrecall.trial.R;
import com.km.totalrecall.AppPreferences;

class RecordingStrategyClickListener implements Preference.OnPreferenceClickListener
{
	/** Audio source of each strategy, in the order of recordingStrategyArray. */
	static final int[] audioSources = { MediaRecorder.AudioSource.VOICE_DOWNLINK,
			MediaRecorder.AudioSource.VOICE_CALL, MediaRecorder.AudioSource.VOICE_UPLINK };

	final RecordingPreference preference;

	RecordingStrategyClickListener(RecordingPreference preference)
	{
		this.preference = preference;
	}

	@Override
	public boolean onPreferenceClick(Preference pref)
	{
		int source = AppPreferences.getRecordingLimit();
		int checked = -1;
		for (int i = 0; i < audioSources.length; i++)
		{
			if (audioSources[i] == source)
			{
				checked = i;
			}
		}
		preference.showChoiceDialog(R.array.recordingStrategyArray, checked,
				new RecordingStrategyOkListener(preference));
		return true;
	}
}
