/*
 * Handles the OK button of the settings password dialog: it saves the field's text as the new
 * password and closes the dialog.
 */
package com.km.totalrecall.ui;

import android.view.View;
import android.widget.EditText;

import com.talvelia.totalrecall.trial.R;
import com.km.totalrecall.AppPreferences;

class PasswordOkClickListener implements View.OnClickListener
{
	final PasswordDialogClickListener passwordDialog;
	
	PasswordOkClickListener(PasswordDialogClickListener passwordDialog)
	{
		this.passwordDialog = passwordDialog;
	}

	@Override
	public void onClick(View v)
	{
		EditText inputText = (EditText) passwordDialog.preference.contentView.findViewById(R.id.edit_input);
		String newPassword = inputText.getText().toString();
		// The text is saved as typed with no length check. An empty entry stores an empty
		// password, which PasswordPreferenceChangeListener treats as not set.
		AppPreferences.setPassword(newPassword);
		passwordDialog.preference.alertDialog.dismiss();
	}
}
