package com.km.totalrecall.ui;

import android.view.View;
import android.widget.ListView;

import com.talvelia.totalrecall.trial.R;
import com.km.totalrecall.AppPreferences;

/**
 * Keeps the order chosen in the sort dialog and sorts the list by it.
 */
class SortOrderClickListener implements View.OnClickListener
{
	final RecordingListAdapter adapter;
	
	SortOrderClickListener(RecordingListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v)
	{
		ListView list = (ListView)adapter.dialogView.findViewById(R.id.list_choices);
		int orderBy = list.getCheckedItemPosition();
		AppPreferences.getInstance().setSortOrder(orderBy);
		adapter.sort(orderBy);
		adapter.dialog.dismiss();
	}
}
