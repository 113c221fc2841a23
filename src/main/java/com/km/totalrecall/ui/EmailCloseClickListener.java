/*
 * Finishes the email list activity directly; unlike the save button, it writes nothing to
 * preferences.
 */
package com.km.totalrecall.ui;

import android.view.View;

class EmailCloseClickListener implements View.OnClickListener{

	final EmailListActivity activity;

	EmailCloseClickListener(EmailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
