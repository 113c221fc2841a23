/*
 * Settings screen for audio. Its preferences are inflated from XML, and the storage folder entry
 * shows the current path and opens a folder chooser.
 */
package com.km.totalrecall.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.talvelia.totalrecall.trial.R;
import com.km.totalrecall.AppPreferences;

public class AudioSettingPreference extends PreferenceActivity {
	/**
	 * This key must match the key of the folder preference in audiosettingpreference.xml, or
	 * findPreference returns null.
	 */
	static final String storageFolderKey = "storage_folder";

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_preference_layout);
		addPreferencesFromResource(R.xml.audiosettingpreference);
		// Transparent list and cache hint let the background of the common layout show through
		// while scrolling.
		getListView().setBackgroundColor(Color.TRANSPARENT);
		getListView().setCacheColorHint(Color.TRANSPARENT);
		Preference folder = findPreference(storageFolderKey);
		// The title shows the shortened storage path.
		folder.setTitle(FolderChooser.shortenPath(AppPreferences.getStoragePath()));
		folder.setOnPreferenceClickListener(new AudioFolderPreferenceClickListener(this));
	}
}
