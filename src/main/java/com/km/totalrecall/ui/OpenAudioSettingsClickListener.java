/*
 * Opens the audio settings preference screen when its view is clicked, with the settings activity
 * as the starting context.
 */
package com.km.totalrecall.ui;

import android.content.Intent;
import android.view.View;

class OpenAudioSettingsClickListener implements View.OnClickListener
{
	final SettingsActivity activity;

	OpenAudioSettingsClickListener(SettingsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.startActivity(new Intent(activity, AudioSettingPreference.class));
	}
}
