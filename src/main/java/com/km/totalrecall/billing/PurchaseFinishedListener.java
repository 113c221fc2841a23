package com.km.totalrecall.billing;

/**
 * Callback that notifies when a purchase is finished.
 */
public interface PurchaseFinishedListener {
	public void onPurchaseFinished(Selection result, RecordEntry info);
}
