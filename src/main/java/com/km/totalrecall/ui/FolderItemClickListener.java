/*
 * Handles a tap in the folder list: a root's label sets currentPath to that root, any other name
 * is appended to currentPath after a decoded string, and the list is then reloaded.
 */
package com.km.totalrecall.ui;

import android.view.View;
import android.widget.AdapterView;

import com.km.strings.StringDecoder;

import java.util.Map;

class FolderItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final FolderChooser chooser;

	FolderItemClickListener(FolderChooser chooser) {
		this.chooser = chooser;
	}


	@Override
	public void onItemClick(AdapterView parent, View view, int item, long id) {
		if (chooser.displayNames.containsValue(chooser.folderAdapter.getItem(item))) {
			// A storage root was picked by its display name
			for (Map.Entry<String, String> entry : chooser.displayNames.entrySet()) {
				// The loop does not stop at a match, so when several roots share a label, the last
				// one that HashMap iteration yields wins.
				if (entry.getValue().equals(chooser.folderAdapter.getItem(item))) {
					chooser.currentPath = entry.getKey();
				}
			}
		} else {
			chooser.currentPath += StringDecoder.decode("") + chooser.folderAdapter.getItem(item);
		}
		chooser.refreshFolderList();
    }
}
