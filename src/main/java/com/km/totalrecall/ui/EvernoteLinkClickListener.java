/*
 * Starts Evernote authentication when its preference is clicked, through a static EvernoteHelper
 * call.
 */
package com.km.totalrecall.ui;

import android.preference.Preference;

import com.km.totalrecall.communication.EvernoteHelper;

class EvernoteLinkClickListener implements Preference.OnPreferenceClickListener
{
	final AutoSendSettingPreference preference;

	EvernoteLinkClickListener(AutoSendSettingPreference preference)
	{
		this.preference = preference;
	}

	@Override
	public boolean onPreferenceClick(Preference pref)
	{
		EvernoteHelper.authenticate();
		// Returning true tells the preference framework that the click was handled.
		return true;
	}
}
