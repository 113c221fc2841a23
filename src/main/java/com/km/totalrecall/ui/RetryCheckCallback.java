/*
 * When the previous step completes, runs the purchase check through the billing helper, or calls
 * checkLicenseAndStart directly when there is no helper.
 */
package com.km.totalrecall.ui;

import com.km.totalrecall.billing.CompletionListener;

class RetryCheckCallback implements CompletionListener
{
	final MainActivity activity;
	
	RetryCheckCallback(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onComplete()
	{
		if (activity.billingHelper != null)
		{
			activity.billingHelper.checkPurchaseAsync(activity.purchaseListener);
		}
		else
		{
			activity.checkLicenseAndStart();
		}
	}
}
