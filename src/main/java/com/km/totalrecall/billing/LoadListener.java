package com.km.totalrecall.billing;

import com.km.totalrecall.e.License;

/**
 * Callback of the licence check: the licence found, or done without one.
 */
public interface LoadListener {
	public void onLoaded(License license);

	public void onDone();
}
