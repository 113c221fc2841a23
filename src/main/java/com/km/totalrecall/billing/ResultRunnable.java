/*
 * Reports the licence saved in the preferences to the listener. It does so only while the
 * checker's source still holds an activity; when that field is null, the result is dropped.
 */
package com.km.totalrecall.billing;

import com.km.totalrecall.AppPreferences;

class ResultRunnable implements Runnable {
	final TrialChecker owner;

	private final LoadListener callback;

	ResultRunnable(TrialChecker owner, LoadListener callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run() {
		if (owner.source.activity != null) {
			callback.onLoaded(AppPreferences.getLicense());
		}
	}
}
