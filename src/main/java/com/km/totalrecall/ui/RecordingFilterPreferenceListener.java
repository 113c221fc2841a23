/*
 * Opens the call filter dialog with the row for the current filter checked. Rows of
 * recordingFilterArray are therefore taken to follow CallFilter ordinal order.
 */
package com.km.totalrecall.ui;

import android.preference.Preference;

import com.talvelia.totalrecall.trial.R;
import com.km.totalrecall.AppPreferences;
import com.km.totalrecall.CallFilter;

class RecordingFilterPreferenceListener implements Preference.OnPreferenceClickListener
{
	final RecordingPreference preference;

	RecordingFilterPreferenceListener(RecordingPreference preference)
	{
		this.preference = preference;
	}

	@Override
	public boolean onPreferenceClick(Preference pref)
	{
		CallFilter filter = AppPreferences.getCallFilter();
		// With no stored filter, row 0 is passed.
		preference.showChoiceDialog(R.array.recordingFilterArray, filter == null ? 0 : filter.ordinal(),
				new RecordingFilterOkListener(preference));
		return true;
	}
}
