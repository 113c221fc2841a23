/*
 * Shows or hides the settings screen's progress dialog when run, depending on the flag given at
 * construction.
 */
package com.km.totalrecall.ui;

class ProgressDialogToggleTask implements Runnable
{
	final GeneralSettingPreference preference;
	private final boolean visible;
	
	ProgressDialogToggleTask(GeneralSettingPreference preference, boolean visible)
	{
		this.preference = preference;
		this.visible = visible;
	}
	
	@Override
	public void run()
	{
		// If no progress dialog has been created yet, running the task does nothing.
		if (preference.progressDialog != null)
		{
			if (visible)
			{
				preference.progressDialog.show();
			}
			else
			{
				preference.progressDialog.dismiss();
			}
		}
	}
}
