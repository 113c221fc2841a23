/*
 * Stores the current naming options through saveOptions and then closes the naming screen.
 */
package com.km.totalrecall.ui;

import android.view.View;

class SaveNamingClickListener implements View.OnClickListener
{
	final NamingOptionActivity activity;
	
	SaveNamingClickListener(NamingOptionActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v)
    {
		NamingOptionActivity.saveOptions(activity.options);
		activity.finish();
    }
}
