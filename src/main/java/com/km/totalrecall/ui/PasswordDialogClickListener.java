/*
 * Builds and shows the password entry dialog when its preference is clicked. The inflated view and
 * the dialog are stored on the GeneralSettingPreference. PasswordOkClickListener and
 * PasswordCancelClickListener read them from there to get the input and to dismiss the dialog.
 */
package com.km.totalrecall.ui;

import android.app.AlertDialog;
import android.preference.Preference;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvelia.totalrecall.trial.R;
import com.km.totalrecall.AppPreferences;

class PasswordDialogClickListener implements Preference.OnPreferenceClickListener
{
	final GeneralSettingPreference preference;
	
	PasswordDialogClickListener(GeneralSettingPreference preference)
	{
		this.preference = preference;
	}
	
	@Override
    public boolean onPreferenceClick(Preference pref)
    {
		AlertDialog.Builder builder = new AlertDialog.Builder(preference);
		LayoutInflater inflater = preference.getLayoutInflater();
		// The view and dialog are rebuilt on every click and replace those from any earlier click,
		// so the button listeners always use the current ones.
		preference.contentView = inflater.inflate(R.layout.dialog_input, null);
		preference.alertDialog = builder.create();
		preference.alertDialog.setView(preference.contentView, 0, 0, 0, 0);
		EditText input = (EditText) preference.contentView.findViewById(R.id.edit_input);
		TextView title = (TextView)preference.contentView.findViewById(R.id.title);
		title.setText(R.string.password);

		String savedPassword = AppPreferences.getPassword();
		// The field is prefilled with the saved password, and the password input type masks what
		// it shows.
		input.setText(savedPassword);
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		View okBtn = preference.contentView.findViewById(R.id.ok_btn);
		View cancelBtn = preference.contentView.findViewById(R.id.cancel_btn);
		okBtn.setOnClickListener(new PasswordOkClickListener(this));
		cancelBtn.setOnClickListener(new PasswordCancelClickListener(this));
		// Returns true so the click counts as handled.
		preference.alertDialog.show();
	    return true;
    }
}
