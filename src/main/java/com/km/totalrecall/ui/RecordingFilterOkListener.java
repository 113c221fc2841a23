/*
 * Stores the checked row of the shared choice dialog as the call filter, then closes the dialog.
 */
package com.km.totalrecall.ui;

import android.view.View;

import com.km.totalrecall.AppPreferences;

class RecordingFilterOkListener implements View.OnClickListener
{
	final RecordingPreference preference;

	RecordingFilterOkListener(RecordingPreference preference)
	{
		this.preference = preference;
	}

	@Override
	public void onClick(View v)
	{
		AppPreferences.setCallFilter(preference.getCheckedChoice());
		preference.dialog.dismiss();
	}
}
