/*
 * Opens the Troubleshoot screen when its preference is clicked, using the settings screen as the
 * context of the explicit intent, and reports the click as handled.
 */
package com.km.totalrecall.ui;

import android.content.Intent;
import android.preference.Preference;

import com.km.totalrecall.logging.Troubleshoot;

class TroubleshootClickListener implements Preference.OnPreferenceClickListener
{
	final GeneralSettingPreference preference;
	
	TroubleshootClickListener(GeneralSettingPreference preference)
	{
		this.preference = preference;
	}
	
	@Override
    public boolean onPreferenceClick(Preference pref)
    {
		Intent intent = new Intent(preference, Troubleshoot.class);
		preference.startActivity(intent);
		return true;
    }
}
