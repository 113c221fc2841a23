package com.km.totalrecall.billing;

/**
 * Callback that notifies when an inventory query has finished.
 */
public interface InventoryQueryListener {
    public void onInventoryReady(Selection result, ItemRegistry inv);
}
