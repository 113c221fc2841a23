/*
 * Moves the main screen's license flow forward. A false flag with a billing helper leads to the
 * trial status check; any other case calls checkLicenseAndStart.
 */
package com.km.totalrecall.ui;

import com.km.strings.StringDecoder;
import com.km.totalrecall.App;
import com.km.totalrecall.billing.Selection;
import com.km.totalrecall.billing.ValueListener;

class StatusUpdateCallback implements ValueListener
{
	final MainActivity activity;
	
	StatusUpdateCallback(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onFlag(boolean im)
	{
		if (!im)
		{
			if (activity.billingHelper != null)
			{
				activity.billingHelper.checkTrialStatus(activity.errorListener);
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

	@Override
    public void onSelection(Selection selection)
    {
	    // Only a selection that carries a value is logged, prefixed by a decoded string; otherwise
	    // nothing happens.
	    if (selection!= null && selection.getValue() != null)
	    {
	    	App.log(StringDecoder.decode("")+selection.getValue());
	    }
    }
}
