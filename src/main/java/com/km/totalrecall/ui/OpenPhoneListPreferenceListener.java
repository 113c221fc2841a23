/*
 * Opens the phone list screen from the recording settings when its preference is clicked.
 */
package com.km.totalrecall.ui;

import android.content.Intent;
import android.preference.Preference;

class OpenPhoneListPreferenceListener implements Preference.OnPreferenceClickListener
{
	final RecordingPreference preference;

	OpenPhoneListPreferenceListener(RecordingPreference preference)
	{
		this.preference = preference;
	}

	@Override
	public boolean onPreferenceClick(Preference pref)
	{
		preference.startActivity(new Intent(preference, PhoneListActivity.class));
		// Returning true marks the click as handled.
		return true;
	}
}
