/*
 * Cancel button of the email dialog; it dismisses the dialog without touching the email list.
 */
package com.km.totalrecall.ui;

import android.view.View;

class EmailCancelClickListener implements View.OnClickListener{

	final EmailListActivity activity;

	EmailCancelClickListener(EmailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
