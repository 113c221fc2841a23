/*
 * Posted to signal completion without a licence. onDone is called only while the checker's source
 * still holds an activity, so nothing is reported once that field is null.
 */
package com.km.totalrecall.billing;

class ReloadRunnable implements Runnable {
	final TrialChecker owner;

	private final LoadListener callback;

	ReloadRunnable(TrialChecker owner, LoadListener callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void run() {
		if (owner.source.activity != null) {
			callback.onDone();
		}
	}
}
