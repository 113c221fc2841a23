/*
 * OK button of the create-folder dialog: it reads the typed name, tries to create it under the
 * chooser's current path, and on success enters the new folder and reloads the list; on failure
 * the dialog stays open and a short toast is shown.
 */
package com.km.totalrecall.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.talvelia.totalrecall.trial.R;
import com.km.strings.StringDecoder;

class CreateFolderOkListener implements View.OnClickListener {

	final CreateFolderClickListener parent;
	private final View layout;
	private final AlertDialog createDialog;

	CreateFolderOkListener(CreateFolderClickListener listener, View layout,
			AlertDialog dialog) {
		this.parent = listener;
		this.layout = layout;
		this.createDialog = dialog;
	}

	@Override
	public void onClick(View v) {
		final String newFolderName = ((EditText) layout.findViewById(R.id.dialog_create_directory_name)).getText().toString();
		final boolean result = parent.chooser.createDirectory(parent.chooser.currentPath + StringDecoder.decode("") + newFolderName);
		if (result) {
			// currentPath is extended only after mkdir has succeeded, so a failed attempt leaves
			// the chooser where it was.
			parent.chooser.currentPath += StringDecoder.decode("") + newFolderName;
			parent.chooser.refreshFolderList();
			createDialog.dismiss();
		} else {
			Toast.makeText(parent.chooser.context, R.string.folder_creation_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
