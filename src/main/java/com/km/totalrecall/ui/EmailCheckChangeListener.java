/*
 * Copies a checkbox's new state into the EmailItem at the row index the adapter stored in the
 * checkbox tag, so a later delete sees which rows are checked.
 */
package com.km.totalrecall.ui;

import android.widget.CompoundButton;

class EmailCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	final EmailListAdapter adapter;

	EmailCheckChangeListener(EmailListAdapter emailListAdapter) {
		this.adapter = emailListAdapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		final int index = (Integer) buttonView.getTag();
		final EmailItem item = adapter.getEntry(index);
		item.checked = isChecked;
	}
};
