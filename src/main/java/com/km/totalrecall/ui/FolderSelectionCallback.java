/*
 * Receives the folder path confirmed in a FolderChooser; ConfirmFolderListener passes only
 * non-empty paths.
 */
package com.km.totalrecall.ui;

public interface FolderSelectionCallback
{
	void onPathSelected(String path);
}
