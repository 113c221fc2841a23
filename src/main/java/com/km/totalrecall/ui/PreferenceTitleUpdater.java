/*
 * Saves a folder path confirmed in the chooser as the storage path and shows a shortened form of
 * it as the title of the matching preference.
 */
package com.km.totalrecall.ui;

import android.preference.Preference;

import com.km.strings.StringDecoder;
import com.km.totalrecall.AppPreferences;

class PreferenceTitleUpdater implements FolderSelectionCallback
{
	final AudioFolderPreferenceClickListener owner;
	
	PreferenceTitleUpdater(AudioFolderPreferenceClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onPathSelected(String path)
	{
		// The preference is looked up by a decoded key before the path is saved.
		Preference preference = owner.preference.findPreference(StringDecoder.decode(""));
		AppPreferences.setStoragePath(path);
		preference.setTitle(FolderChooser.shortenPath(path));
	}
}
