/*
 * Moves the main screen's license flow on to its next step. When the toggle is false and a billing
 * helper exists, the lifetime status is checked next; in every other case checkLicenseAndStart
 * runs directly.
 */
package com.km.totalrecall.ui;

import com.km.totalrecall.billing.ToggleListener;

class PurchaseCheckCallback implements ToggleListener
{
	final MainActivity activity;
	
	PurchaseCheckCallback(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onToggle(boolean im)
	{
		if (!im)
		{
			if (activity.billingHelper != null)
			{
				activity.billingHelper.checkLifetimeStatusAsync(activity.restoreListener);
			}
			else
			{
				activity.checkLicenseAndStart();
			}
		}
		else
		{
			activity.checkLicenseAndStart();
		}
	}
}
