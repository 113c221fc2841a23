/*
 * Moves the folder chooser one level up from its current path.
 */
package com.km.totalrecall.ui;

import android.view.View;

import com.km.strings.StringDecoder;

import java.io.File;

class FolderUpListener implements View.OnClickListener
{
	final FolderChooser chooser;

	FolderUpListener(FolderChooser chooser)
	{
		this.chooser = chooser;
	}

	@Override
	public void onClick(View v)
	{
		// At a named root, or when the path is already empty, the path is reset to a decoded
		// constant and only the labels refresh. Otherwise it becomes the parent, for example
		// /sdcard/Music to /sdcard, and the folder list reloads.
		if (chooser.displayNames.containsKey(chooser.currentPath) || chooser.currentPath.length() == 0)
		{
			chooser.currentPath = StringDecoder.decode("");
			chooser.refreshLabels();
		}
		else
		{
			File folder = new File(chooser.currentPath);
			chooser.currentPath = folder.getParent();
			chooser.refreshFolderList();
		}
	}
}
