/*
 * Serves the select boxes of both collapsed and expanded rows, reading the row position from the
 * parent's view-holder tag.
 */
package com.km.totalrecall.ui;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Keeps the adapter's selection in step with the select box of a row.
 */
class ItemCheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
	final RecordingListAdapter adapter;
	
	ItemCheckedChangeListener(RecordingListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// The box's direct parent must carry the row's holder as its tag; any holder that is not
		// an ExpandedRecordingViewHolder is cast to RecordingViewHolder.
		Object holder = ((View)buttonView.getParent()).getTag();
		int position = holder instanceof ExpandedRecordingViewHolder ? ((ExpandedRecordingViewHolder)holder).position : ((RecordingViewHolder)holder).position;
		if (isChecked)
		{
			adapter.selectedPositions.add(position);
		}
		else
		{
			adapter.selectedPositions.remove(position);
		}
		// Refreshes the select-all buttons after every change so they match the current selection.
		adapter.updateSelectAllButtons();
	}
}
