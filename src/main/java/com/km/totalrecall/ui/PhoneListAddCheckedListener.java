/*
 * Reads the picker list's checked positions and copies the matching contacts into the activity's
 * phone list, then refreshes the adapter and closes the dialog.
 */
package com.km.totalrecall.ui;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ListView;

import com.talvelia.totalrecall.trial.R;

/**
 * Adds the entries checked in the picker to the phone list.
 */
class PhoneListAddCheckedListener implements View.OnClickListener
{
	final PhoneListActivity activity;

	PhoneListAddCheckedListener(PhoneListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		ListView list = (ListView) activity.dialogView.findViewById(R.id.list_choices);
		// The array can also hold positions that were unchecked again, with the value false, so
		// each value is tested. Keys are positions in contacts: key 3 adds contacts.get(3).
		SparseBooleanArray checked = list.getCheckedItemPositions();
		for (int i = 0; i < checked.size(); i++)
		{
			if (checked.valueAt(i))
			{
				activity.phoneNumbers.add(activity.contacts.get(checked.keyAt(i)));
			}
		}
		// The adapter is notified after all additions, so the list redraws once.
		activity.adapter.notifyDataSetChanged();
		activity.dialog.dismiss();
	}
}
