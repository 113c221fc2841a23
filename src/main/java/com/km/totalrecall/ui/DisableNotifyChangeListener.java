/*
 * When the option to disable notifications is turned on, every notification of this app is cleared
 * at once.
 */
package com.km.totalrecall.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.preference.Preference;

class DisableNotifyChangeListener implements Preference.OnPreferenceChangeListener
{
	final RecordingPreference preference;

	DisableNotifyChangeListener(RecordingPreference preference)
	{
		this.preference = preference;
	}

	@Override
	public boolean onPreferenceChange(Preference pref, Object newValue)
	{
		// Only switching to true clears notifications, and switching off leaves them as they are.
		if ((Boolean) newValue)
		{
			((NotificationManager) preference.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		}
		// Returning true lets the new value be stored.
		return true;
	}
}
