/*
 * Starts LicenseCheckTask on a new thread when the preference is clicked, so its server request
 * does not run on the UI thread.
 */
package com.km.totalrecall.ui;

import android.preference.Preference;

class LicenseCheckClickListener implements Preference.OnPreferenceClickListener
{
	final GeneralSettingPreference preference;
	
	LicenseCheckClickListener(GeneralSettingPreference preference)
	{
		this.preference = preference;
	}
	
	@Override
    public boolean onPreferenceClick(Preference preference)
    {
		new Thread(new LicenseCheckTask(this)).start();
		// Returning true marks the click as handled.
		return true;
    }
}
