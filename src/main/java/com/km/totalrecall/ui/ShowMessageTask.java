/*
 * Clears the settings screen's busy state and shows the given message as a long toast. A null
 * message only clears the busy state.
 */
package com.km.totalrecall.ui;

import android.widget.Toast;

import com.km.totalrecall.App;

class ShowMessageTask implements Runnable
{
	final GeneralSettingPreference preference;
	private final String message;
	
	ShowMessageTask(GeneralSettingPreference preference, String message)
	{
		this.preference = preference;
		this.message = message;
	}
	
	@Override
	public void run()
	{
		preference.setBusy(false);
		if (message != null)
		{
			Toast.makeText(App.getApp(), message, Toast.LENGTH_LONG).show();
		}
	}
}
