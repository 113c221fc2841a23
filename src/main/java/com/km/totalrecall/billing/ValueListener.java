package com.km.totalrecall.billing;

/**
 * Callback of the purchase check: whether the item is purchased, and the result of a failed step.
 */
public interface ValueListener {
	public void onFlag(boolean purchased);

	public void onSelection(Selection selection);
}
