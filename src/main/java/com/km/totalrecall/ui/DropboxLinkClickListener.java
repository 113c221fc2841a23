/*
 * Starts the Dropbox sign-in from the settings screen.
 */
package com.km.totalrecall.ui;

import android.preference.Preference;

import com.km.totalrecall.communication.DropboxHelper;

class DropboxLinkClickListener implements Preference.OnPreferenceClickListener
{
	final AutoSendSettingPreference preference;

	DropboxLinkClickListener(AutoSendSettingPreference preference)
	{
		this.preference = preference;
	}

	@Override
	public boolean onPreferenceClick(Preference pref)
	{
		// The flag is set before authenticate, so that onResume of the screen finishes the sign-in
		// when the user returns.
		preference.dropboxLinking = true;
		DropboxHelper.authenticate(preference);
		return true;
	}
}
