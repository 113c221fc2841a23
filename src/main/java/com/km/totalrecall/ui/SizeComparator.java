/*
 * Compares recordings by the byte length of the first file each record names. File.length gives 0
 * for a missing file, so such a record sorts as the smallest.
 */
package com.km.totalrecall.ui;

import com.km.totalrecall.recording.RecordingRecord;

import java.io.File;
import java.util.Comparator;

/**
 * Orders recordings by the size of their audio file, smallest first.
 */
class SizeComparator implements Comparator<RecordingRecord>
{
	final RecordingListAdapter adapter;
	
	SizeComparator(RecordingListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public int compare(RecordingRecord first, RecordingRecord second)
	{
		long firstSize = new File(first.getFileNames()[0]).length();
		long secondSize = new File(second.getFileNames()[0]).length();
		// Comparing the longs directly gives -1, 0 or 1 without the overflow of casting their
		// difference to int.
		return firstSize < secondSize ? -1 : (firstSize == secondSize ? 0 : 1);
	}
}
