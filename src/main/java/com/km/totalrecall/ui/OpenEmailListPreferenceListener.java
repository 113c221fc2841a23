/*
 * Opens the email list screen from the auto-send settings when its preference is clicked.
 */
package com.km.totalrecall.ui;

import android.content.Intent;
import android.preference.Preference;

class OpenEmailListPreferenceListener implements Preference.OnPreferenceClickListener
{
	final AutoSendSettingPreference preference;

	OpenEmailListPreferenceListener(AutoSendSettingPreference preference)
	{
		this.preference = preference;
	}

	@Override
	public boolean onPreferenceClick(Preference pref)
	{
		preference.startActivity(new Intent(preference, EmailListActivity.class));
		// Returning true tells the preference framework that the click was handled.
		return true;
	}
}
