package com.km.totalrecall.billing;

import android.content.DialogInterface;

class SingleChoiceClickListener implements DialogInterface.OnClickListener{
	final PurchaseDialogHandler owner;
	
	SingleChoiceClickListener( PurchaseDialogHandler owner){
		this.owner=owner;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The 'which' argument contains the index position of the selected item
    }
}
