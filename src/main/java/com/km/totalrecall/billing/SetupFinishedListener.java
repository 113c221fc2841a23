package com.km.totalrecall.billing;

/**
 * Callback that notifies when the in-app billing client has been set up.
 */
public interface SetupFinishedListener {
    public void onSetupFinished(Selection result);
}
