/*
 * Closes the naming options screen without calling saveOptions, unlike SaveNamingClickListener.
 */
package com.km.totalrecall.ui;

import android.view.View;

class CloseNamingClickListener implements View.OnClickListener
{
	final NamingOptionActivity activity;
	
	CloseNamingClickListener(NamingOptionActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v)
    {
		activity.finish();
    }
}
