/*
 * Shows the activity's add-email dialog, and skips the call when it is already on screen.
 */
package com.km.totalrecall.ui;

import android.view.View;

class EmailShowDialogListener implements View.OnClickListener {

	final EmailListActivity activity;

	EmailShowDialogListener(EmailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (!activity.dialog.isShowing()) {
			activity.dialog.show();
		}
	}
}
