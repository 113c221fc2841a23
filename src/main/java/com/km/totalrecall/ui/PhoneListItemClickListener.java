/*
 * Flips the flagged state of the contact entry that was tapped in the activity's phone list. The
 * tapped position indexes phoneNumbers directly.
 */
package com.km.totalrecall.ui;

import android.view.View;
import android.widget.AdapterView;

import com.km.totalrecall.contacts.ContactEntry;

class PhoneListItemClickListener implements AdapterView.OnItemClickListener
{
	final PhoneListActivity activity;

	PhoneListItemClickListener(PhoneListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		ContactEntry entry = activity.phoneNumbers.get(position);
		entry.setFlagged(!entry.isFlagged());
		// The adapter must be notified, or the row keeps showing the old flag.
		activity.adapter.notifyDataSetChanged();
	}
}
