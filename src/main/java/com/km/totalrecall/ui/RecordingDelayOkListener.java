package com.km.totalrecall.ui;

import android.preference.Preference;
import android.view.View;

/**
 * Keeps the chosen delay in seconds (its position in recordingDelayArray) under the preference's key.
 */
class RecordingDelayOkListener implements View.OnClickListener
{
	final RecordingPreference preference;
	private final Preference delayPreference;

	RecordingDelayOkListener(RecordingPreference preference, Preference delayPreference)
	{
		this.preference = preference;
		this.delayPreference = delayPreference;
	}

	@Override
	public void onClick(View v)
	{
		delayPreference.getSharedPreferences().edit()
				.putInt(delayPreference.getKey(), preference.getCheckedChoice()).commit();
		preference.dialog.dismiss();
	}
}
