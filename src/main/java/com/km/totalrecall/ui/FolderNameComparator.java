/*
 * Orders folder names by plain String.compareTo, which is case-sensitive: uppercase letters sort
 * before lowercase, so Zed precedes apple.
 */
package com.km.totalrecall.ui;

import java.util.Comparator;

class FolderNameComparator implements Comparator {

	final FolderChooser chooser;

	FolderNameComparator(FolderChooser folderChooser) {
		this.chooser = folderChooser;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareNames((String)lhs, (String)rhs);
	}

	public int compareNames(String s1, String s2) {
		return s1.compareTo(s2);
	}
}
