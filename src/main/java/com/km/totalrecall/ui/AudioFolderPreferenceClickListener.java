/*
 * Opens a folder chooser with folder creation allowed when the audio folder preference is clicked.
 * The confirmed path goes to PreferenceTitleUpdater, which stores it and retitles the preference.
 */
package com.km.totalrecall.ui;

import android.preference.Preference;

class AudioFolderPreferenceClickListener implements Preference.OnPreferenceClickListener
{
	final AudioSettingPreference preference;
	
	AudioFolderPreferenceClickListener(AudioSettingPreference preference)
	{
		this.preference = preference;
	}
	
	@Override
    public boolean onPreferenceClick(Preference pref)
    {
		FolderChooser chooser = new FolderChooser(preference, new PreferenceTitleUpdater(this));
		chooser.setCreateEnabled(true);
		chooser.showChooser();
	    // Returning true marks the click as handled.
	    return true;
    }
}
