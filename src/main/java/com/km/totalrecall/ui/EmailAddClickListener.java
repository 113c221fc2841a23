/*
 * Add button of the email dialog: a typed address that passes validateEmail is appended unchecked,
 * the list is refreshed and the dialog closes; a failing address keeps the dialog open, and with
 * no input field the dialog just closes.
 */
package com.km.totalrecall.ui;

import android.view.View;

class EmailAddClickListener implements View.OnClickListener{

	final EmailListActivity activity;

	EmailAddClickListener(EmailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.inputField != null) {
			final String text = activity.inputField.getText().toString();
			if (text != null && activity.validateEmail(text)) {
				activity.emails.add(new EmailItem(text, false));
				activity.adapter.notifyDataSetChanged();
				activity.dialog.dismiss();
			}
		} else {
			activity.dialog.dismiss();
		}
	}
}
