/*
 * Declining finishes the agreement screen with RESULT_CANCELED and, unlike the accept path, stores
 * nothing.
 */
package com.km.totalrecall.ui;

import android.app.Activity;
import android.view.View;

class EulaDeclineClickListener implements View.OnClickListener {

	final EulaActivity activity;

	EulaDeclineClickListener(EulaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();

	}//onClick

}
