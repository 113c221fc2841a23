/*
 * Opens the about screen when its view is clicked, with the settings activity as the starting
 * context.
 */
package com.km.totalrecall.ui;

import android.content.Intent;
import android.view.View;

class OpenAboutClickListener implements View.OnClickListener
{
	final SettingsActivity activity;

	OpenAboutClickListener(SettingsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.startActivity(new Intent(activity, AboutScreen.class));
	}
}
