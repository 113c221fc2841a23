/*
 * Runs a blocking inventory query off the UI thread and hands the outcome back through a Handler.
 * A failure becomes a Selection, either the IabException's own result or code -1008 with the
 * exception message, and the registry stays null. flagEndAsync is called whether or not the query
 * failed.
 */
package com.km.totalrecall.billing;

import android.os.Handler;

import com.km.strings.StringDecoder;

import java.util.List;

/**
 * Query task, which runs asynchronously from the UI thread.
 */
class InventoryQueryTask implements Runnable {
	final IabHelper helper;
	
	private final boolean querySkuDetails;
    private final List moreSkus;
    private final InventoryQueryListener listener;
    private final Handler handler;
	
	InventoryQueryTask(IabHelper helper, boolean querySkuDetails,
            List moreSkus,
            InventoryQueryListener listener,
            Handler handler){
		this.helper = helper;
		this.querySkuDetails = querySkuDetails;
        this.moreSkus = moreSkus;
        this.listener = listener;
        this.handler = handler;
	}
	
	@Override
	public void run() {
        Selection result = new Selection(0, StringDecoder.decode(""));
        ItemRegistry inv = null;
        try {
            inv = helper.queryInventory(querySkuDetails, moreSkus);
        }
        catch (IabException ex) {
            result = ex.getResult();
        }
        catch(Exception ex){
        	result = new Selection(-1008, ex.getMessage());
        }

        helper.flagEndAsync();
        // Nothing is posted if the helper was disposed during the query or if no listener was
        // given.
        if (!helper.disposed && listener != null) {
        	handler.post(new InventoryCallbackTask(this, listener, result, inv));
        }
    }
}
