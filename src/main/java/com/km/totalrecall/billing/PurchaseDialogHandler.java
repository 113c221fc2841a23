/*
 * Reacts to an inventory result on the way to a purchase. If the manager is detached, it only
 * disposes the helper. If the query failed, it launches the purchase flow directly. Otherwise it
 * shows a non-cancelable single-choice dialog built from manager.purchases, whose OK and Cancel
 * buttons launch the flow or dispose the helper.
 */
package com.km.totalrecall.billing;

import android.app.AlertDialog;
import android.widget.Toast;

import com.talvelia.totalrecall.trial.R;
import com.km.strings.StringDecoder;
import com.km.totalrecall.App;

class PurchaseDialogHandler implements InventoryQueryListener{
	final BillingManager manager;
	
	PurchaseDialogHandler(BillingManager manager){
		this.manager=manager;
	}
	
	@Override
	public void onInventoryReady(Selection result,
			ItemRegistry inv) {
        try{
			if(manager.activity==null){
				manager.disposeHelper();
			}else if(result.isFailure()){
       			manager.helper.launchPurchaseFlow(manager.activity, manager.productSku, 232,
        					manager.purchaseFinishedListener);
			}else{
   
				// If purchases is null, the catch block below disposes the helper and shows an
				// error toast; an empty list gives a dialog with no items.
				int size=manager.purchases.size();
				
				String[] skuPrices = new String[size];
				
				for(int i=0;i<size;i++){
					skuPrices[i]=StringDecoder.decode("")+manager.purchases.get(i).getSku();
				}
				
				AlertDialog.Builder builder = new AlertDialog.Builder(manager.activity);
						
		        builder.setCancelable(false);
		        builder.setTitle(R.string.purchase);
		        // Item 0 is preselected, but the choice does not change what OK buys, since
		        // PositiveClickListener always uses productSku.
		        builder.setSingleChoiceItems(skuPrices, 0, new SingleChoiceClickListener(this))
		               .setPositiveButton(R.string.ok, new PositiveClickListener(this))
		               .setNegativeButton(R.string.cancel, new NegativeClickListener(this));
                AlertDialog alert = builder.create();

                alert.show();
			}
        }catch(Exception e){
        	manager.disposeHelper();
        	Toast.makeText(App.getApp(), R.string.error_occured, Toast.LENGTH_LONG).show();
        }
	}
}
