package com.km.totalrecall.billing;

/**
 * Callback of the lifetime licence check.
 */
public interface ToggleListener {
	public void onToggle(boolean lifetime);
}
