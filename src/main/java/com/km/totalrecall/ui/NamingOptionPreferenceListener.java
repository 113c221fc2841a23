/*
 * Opens the naming options screen when its preference is clicked, with the recording settings
 * activity as the starting context.
 */
package com.km.totalrecall.ui;

import android.content.Intent;
import android.preference.Preference;

class NamingOptionPreferenceListener implements Preference.OnPreferenceClickListener
{
	final RecordingPreference preference;

	NamingOptionPreferenceListener(RecordingPreference preference)
	{
		this.preference = preference;
	}

	@Override
	public boolean onPreferenceClick(Preference pref)
	{
		preference.startActivity(new Intent(preference, NamingOptionActivity.class));
		// Returning true marks the click as handled.
		return true;
	}
}
