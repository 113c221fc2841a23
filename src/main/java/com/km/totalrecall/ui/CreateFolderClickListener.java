/*
 * Handles the chooser's create-folder button: with no folder entered it refuses with a toast,
 * otherwise it inflates a dialog layout and wires its OK and Cancel buttons to listeners that
 * share the same dialog instance.
 */
package com.km.totalrecall.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.talvelia.totalrecall.trial.R;
import com.km.totalrecall.App;

class CreateFolderClickListener implements View.OnClickListener {

	final FolderChooser chooser;

	CreateFolderClickListener(FolderChooser chooser) {
		this.chooser = chooser;
	}

	@Override
	public void onClick(View v) {
		// The test is on length alone: a zero-length currentPath gets the toast, and any other
		// value opens the dialog.
		if (chooser.currentPath.length() == 0) {
			Toast.makeText(App.getApp(), R.string.cannot_create_folder_in_the_root_directory_, Toast.LENGTH_LONG).show();
		} else {
			final AlertDialog.Builder createDialogBuilder = new AlertDialog.Builder(chooser.context);
			final LayoutInflater inflater = (LayoutInflater) chooser.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View layout = inflater.inflate(R.layout.dialog_create_directory, null);

			// The dialog is created before the button listeners so that both of them can dismiss
			// this exact instance.
			final AlertDialog createDialog = createDialogBuilder.create();

			layout.findViewById(R.id.ok_btn).setOnClickListener(new CreateFolderOkListener(this, layout, createDialog));

			layout.findViewById(R.id.cancel_btn).setOnClickListener(new CreateFolderCancelListener(this, createDialog));

			createDialog.setView(layout, 0 , 0, 0, 0);
			createDialog.show();
		}

	}

}
