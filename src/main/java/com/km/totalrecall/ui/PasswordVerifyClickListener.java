/*
 * Checks the password typed in the main screen's lock dialog against the saved one and unlocks the
 * screen when they match.
 */
package com.km.totalrecall.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.talvelia.totalrecall.trial.R;
import com.km.totalrecall.AppPreferences;

class PasswordVerifyClickListener implements View.OnClickListener
{
	final MainActivity activity;
	
	PasswordVerifyClickListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		EditText dialogInput = (EditText)activity.dialogView.findViewById(R.id.edit_input);
		String password = AppPreferences.getPassword();
		String entered = dialogInput.getText().toString();
		// compareTo returns 0 only for equal strings, so the match is exact and case-sensitive. A
		// wrong entry does nothing, and the dialog stays open.
		if (entered.compareTo(password) == 0)
		{
            InputMethodManager inputMethod = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethod.hideSoftInputFromWindow(dialogInput.getWindowToken(), 0);
			// The flags are set before dismissing, so they already show the dialog closed and the
			// password accepted when showHintAndLoadList runs.
			activity.passwordDialogShowing = false;
			activity.passwordShown = true;
			activity.passwordDialog.dismiss();
			activity.showHintAndLoadList();
		}
	}
}
