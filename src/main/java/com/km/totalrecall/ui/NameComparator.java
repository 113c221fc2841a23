/*
 * Compares titles without regard to case, so "apple" comes before "Banana"; a null title throws a
 * NullPointerException.
 */
package com.km.totalrecall.ui;

import com.km.totalrecall.recording.RecordingRecord;

import java.util.Comparator;

/**
 * Orders recordings by title, A to Z.
 */
class NameComparator implements Comparator<RecordingRecord>
{
	final RecordingListAdapter adapter;
	
	NameComparator(RecordingListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public int compare(RecordingRecord first, RecordingRecord second)
	{
		return first.getTitle().compareToIgnoreCase(second.getTitle());
	}
}
