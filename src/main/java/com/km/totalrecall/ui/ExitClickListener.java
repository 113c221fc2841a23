/*
 * Handles the exit button of the main screen's password dialog: it hides the soft keyboard from
 * the dialog's input, dismisses the dialog and finishes the activity.
 */
package com.km.totalrecall.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.talvelia.totalrecall.trial.R;

class ExitClickListener implements View.OnClickListener
{
	final MainActivity activity;
	
	ExitClickListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v)
    {
		EditText dialogInput = (EditText)activity.dialogView.findViewById(R.id.edit_input);
        InputMethodManager inputMethod = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden first, while the dialog and its input are still attached to a
        // window.
        inputMethod.hideSoftInputFromWindow(dialogInput.getWindowToken(), 0);
		activity.passwordDialog.dismiss();
        activity.finish();
    }
}
