/*
 * Blocks switching password protection on while no password is saved, and shows a toast when it
 * does; switching it off is always allowed.
 */
package com.km.totalrecall.ui;

import android.preference.Preference;
import android.widget.Toast;

import com.talvelia.totalrecall.trial.R;
import com.km.totalrecall.AppPreferences;

class PasswordPreferenceChangeListener implements Preference.OnPreferenceChangeListener
{
	final GeneralSettingPreference preference;
	
	PasswordPreferenceChangeListener(GeneralSettingPreference preference)
	{
		this.preference = preference;
	}
	
	@Override
    public boolean onPreferenceChange(Preference pref, Object newValue)
    {
		boolean result = true;
	    // newValue is cast to Boolean, so the listener expects a two-state preference.
	    if ((Boolean)newValue)
	    {
	    	if (AppPreferences.getPassword().length() == 0)
	    	{
	    		// Returning false keeps the old value. For example, enabling with an empty saved
	    		// password leaves the setting off.
	    		result = false;
	    		Toast.makeText(preference, R.string.password_not_set, Toast.LENGTH_SHORT).show();
	    	}
	    }
	    return result;
    }
}
