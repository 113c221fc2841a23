/*
 * Builds each row's text from a contact entry and sets its check mark from the entry's flag, not
 * from any list selection.
 */
package com.km.totalrecall.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.km.totalrecall.contacts.ContactEntry;

import java.util.ArrayList;

/**
 * Shows each entry's name and number (and its type, when known); a flagged entry shows checked.
 */
class PhoneListAdapter extends ArrayAdapter<ContactEntry>
{
	PhoneListAdapter(Context context, int resource, ArrayList<ContactEntry> entries)
	{
		super(context, resource, entries);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// super.getView inflates or reuses the row from the given resource, whose root must be a
		// CheckedTextView for this cast to succeed.
		CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
		ContactEntry entry = getItem(position);
		String text = entry.getName() + "\n" + entry.getNumber();
		// A typed entry reads "name", a line break, then "number (type)"; with a null type the
		// bracketed part is left out.
		if (entry.getType() != null)
		{
			text = text + " (" + entry.getType() + ")";
		}
		view.setText(text);
		view.setChecked(entry.isFlagged());
		return view;
	}
}
