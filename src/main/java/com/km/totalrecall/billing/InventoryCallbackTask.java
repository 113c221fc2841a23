/*
 * Delivers an inventory query's result and registry to its listener. InventoryQueryTask posts it
 * to a Handler, so the listener runs on that Handler's thread instead of the query thread.
 */
package com.km.totalrecall.billing;

class InventoryCallbackTask implements Runnable {
    final InventoryQueryTask task;

    private final InventoryQueryListener listener;
    private final Selection result;
    private final ItemRegistry inventory;
        
    InventoryCallbackTask(InventoryQueryTask task, InventoryQueryListener listener, Selection result, ItemRegistry inventory){
            this.task = task;
            this.listener = listener;
            this.result = result;
            this.inventory = inventory;
    }

    @Override
    public void run() {
            listener.onInventoryReady(result, inventory);
    }
}
