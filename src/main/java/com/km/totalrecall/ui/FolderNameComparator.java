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
		final String name1 = s1;
		final String name2 = s2;
		return name1.compareTo(name2);
	}
}
