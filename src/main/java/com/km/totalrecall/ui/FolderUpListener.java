package com.km.totalrecall.ui;

import android.view.View;

import com.km.strings.StringDecoder;

import java.io.File;

class FolderUpListener implements View.OnClickListener
{
	final FolderChooser dialog;

	FolderUpListener(FolderChooser dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		if (dialog.displayNames.containsKey(dialog.currentPath) || dialog.currentPath.length() == 0)
		{
			dialog.currentPath = StringDecoder.decode("");
			dialog.refreshLabels();
		}
		else
		{
			File folder = new File(dialog.currentPath);
			dialog.currentPath = folder.getParent();
			dialog.refreshFolderList();
		}
	}
}
