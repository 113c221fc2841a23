/*
 * Cancel button of the create-folder dialog: it only dismisses that dialog, leaving the chooser's
 * path and folder list as they were.
 */
package com.km.totalrecall.ui;

import android.app.AlertDialog;
import android.view.View;

class CreateFolderCancelListener implements View.OnClickListener {

	final CreateFolderClickListener parent;
	private final AlertDialog createDialog;

	CreateFolderCancelListener(CreateFolderClickListener listener,
			AlertDialog dialog) {
		this.parent = listener;
		this.createDialog = dialog;
	}

	@Override
	public void onClick(View v) {
		createDialog.dismiss();
	}
}
