/*
 * Builds and shows a numeric input dialog for the maximum file count. It stores the view and the
 * dialog on the preference screen, where the OK and cancel listeners find them.
 */
package com.km.totalrecall.ui;

import android.app.AlertDialog;
import android.preference.Preference;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.talvelia.totalrecall.trial.R;

class AutoDeletePreferenceListener implements Preference.OnPreferenceClickListener
{
	final RecordingPreference preference;

	AutoDeletePreferenceListener(RecordingPreference preference)
	{
		this.preference = preference;
	}

	@Override
	public boolean onPreferenceClick(Preference pref)
	{
		// The inflated view is kept on the preference because AutoDeleteOkListener reads the input
		// field from it.
		preference.dialogView = preference.getLayoutInflater().inflate(R.layout.dialog_input, null);
		((TextView) preference.dialogView.findViewById(R.id.title)).setText(R.string.keep_at_most);
		((EditText) preference.dialogView.findViewById(R.id.edit_input)).setInputType(InputType.TYPE_CLASS_NUMBER);
		// Each click builds a new dialog and replaces the previous one, so the listeners dismiss
		// the one shown last.
		preference.dialog = new AlertDialog.Builder(preference).create();
		// Zero spacing makes the custom view fill the dialog.
		preference.dialog.setView(preference.dialogView, 0, 0, 0, 0);
		preference.dialogView.findViewById(R.id.ok_btn).setOnClickListener(new AutoDeleteOkListener(preference));
		preference.dialogView.findViewById(R.id.cancel_btn).setOnClickListener(new RecordingDialogCancelListener(preference));
		preference.dialog.show();
		return true;
	}
}
