/*
 * Removes every flagged entry from the activity's phone list, then redraws the list through its
 * adapter.
 */
package com.km.totalrecall.ui;

import android.view.View;

import com.km.totalrecall.contacts.ContactEntry;

import java.util.Iterator;

class PhoneListDeleteSelectedListener implements View.OnClickListener
{
	final PhoneListActivity activity;

	PhoneListDeleteSelectedListener(PhoneListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Removing through the iterator keeps the traversal valid while entries are dropped.
		Iterator<ContactEntry> iterator = activity.phoneNumbers.iterator();
		while (iterator.hasNext())
		{
			if (iterator.next().isFlagged())
			{
				iterator.remove();
			}
		}
		activity.adapter.notifyDataSetChanged();
	}
}
