/*
 * Adds a contact typed into the manual entry dialog to the phone list screen, refreshes the list
 * and closes the dialog.
 */
package com.km.totalrecall.ui;

import android.view.View;
import android.widget.EditText;

import com.talvelia.totalrecall.trial.R;
import com.km.totalrecall.contacts.ContactEntry;

class ManualContactAddClickListener implements View.OnClickListener
{
	final PhoneListActivity activity;
	
	ManualContactAddClickListener(PhoneListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		EditText name = (EditText) activity.dialogView.findViewById(R.id.dialog_manual_name);
		EditText number = (EditText) activity.dialogView.findViewById(R.id.dialog_manual_number);
		// The name and number are taken exactly as typed, even when empty. The third ContactEntry
		// argument is null for manual entries.
		ContactEntry entry = new ContactEntry(name.getText().toString(), number.getText().toString(), null);
		activity.phoneNumbers.add(entry);
		// notifyDataSetChanged has to follow the add so the list shows the new entry.
		activity.adapter.notifyDataSetChanged();
		activity.dialog.dismiss();
	}
}
