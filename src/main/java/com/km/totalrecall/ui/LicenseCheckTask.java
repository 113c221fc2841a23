/*
 * Runs the license check started from the settings screen, off the UI thread. It marks the
 * preference busy and then reports exactly one outcome through showStatus: no stored license,
 * check not yet due, a server failure, a purchase still pending, or success. Only a fetched
 * LIFETIME license is saved, and saving it also turns on contact sync.
 */
package com.km.totalrecall.ui;

import com.talvelia.totalrecall.trial.R;
import com.km.totalrecall.AppPreferences;
import com.km.totalrecall.billing.BillingManager;
import com.km.totalrecall.e.License;
import com.km.totalrecall.e.LicenseType;

import java.io.IOException;

class LicenseCheckTask implements Runnable
{
	final LicenseCheckClickListener listener;
	
	LicenseCheckTask(LicenseCheckClickListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		License license = AppPreferences.getLicense();
		listener.preference.setBusy(true);
		if (license == null)
		{
			listener.preference.showStatus(listener.preference.getString(R.string.server_error_3_));
		}
		else
		{
			if (listener.preference.isCheckDue())
			{
				// The time is recorded before the request, so it is set even when the request then
				// fails.
				AppPreferences.setLastBackupTime(System.currentTimeMillis());
				License newLicense;
				try
				{
					newLicense = BillingManager.fetchLicense();
				}
				catch (IOException e)
				{
					// An IOException means the server did not answer. Any other exception gets a
					// separate generic server error. Both return without changing stored
					// preferences.
					listener.preference.showStatus(listener.preference.getString(R.string.error_server_not_responding_please_try_later_));
					return;
				}
				catch (Exception e)
				{
					listener.preference.showStatus(listener.preference.getString(R.string.server_error_1_));
					return;
				}
				if (newLicense != null)
				{
					// A license of any other type is not stored; the user is told the status
					// update is still pending.
					if (newLicense.getType() == LicenseType.LIFETIME)
					{
						AppPreferences.setLicense(newLicense);
						AppPreferences.setContactSyncEnabled(true);
						listener.preference.showStatus(listener.preference.getString(R.string.completed_thank_you_for_your_purchase_));
					}
					else
					{
						listener.preference.showStatus(listener.preference.getString(R.string.still_awaiting_status_update_please_try_later_));
					}
				}
				else
				{
					listener.preference.showStatus(listener.preference.getString(R.string.server_error_2_));
				}
			}
			else
			{
				listener.preference.showStatus(listener.preference.getString(R.string.you_recently_sent_a_request_please_try_again_later_));
			}
		}
	}
}
