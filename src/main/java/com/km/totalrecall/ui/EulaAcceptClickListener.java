package com.km.totalrecall.ui;

import android.app.Activity;
import android.view.View;

import com.km.totalrecall.AppPreferences;

class EulaAcceptClickListener implements View.OnClickListener {

	final EulaActivity activity;

	EulaAcceptClickListener(EulaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppPreferences.getInstance().markEulaAccepted();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

}
