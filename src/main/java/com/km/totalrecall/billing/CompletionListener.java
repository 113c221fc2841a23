package com.km.totalrecall.billing;

/**
 * Callback that notifies when the trial status check has finished.
 */
public interface CompletionListener {
	public void onComplete();
}
