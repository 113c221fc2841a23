/*
 * Handles the cancel button of the settings password dialog: it closes the dialog without calling
 * setPassword. The dialog is reached through PasswordDialogClickListener's preference.
 */
package com.km.totalrecall.ui;

import android.view.View;

class PasswordCancelClickListener implements View.OnClickListener
{
	final PasswordDialogClickListener passwordDialog;
	
	PasswordCancelClickListener(PasswordDialogClickListener passwordDialog)
	{
		this.passwordDialog = passwordDialog;
	}

	@Override
	public void onClick(View v)
	{
		passwordDialog.preference.alertDialog.dismiss();
	}
}
