package com.km.totalrecall.ui;

import android.preference.Preference;

import com.km.totalrecall.App;

/**
 * Switches the log file on or off as soon as the logging preference changes.
 */
class LoggingChangeListener implements Preference.OnPreferenceChangeListener
{
	final RecordingPreference preference;

	LoggingChangeListener(RecordingPreference preference)
	{
		this.preference = preference;
	}

	@Override
	public boolean onPreferenceChange(Preference pref, Object newValue)
	{
		App.getApp().getLogger().setEnabled((Boolean) newValue);
		return true;
	}
}
