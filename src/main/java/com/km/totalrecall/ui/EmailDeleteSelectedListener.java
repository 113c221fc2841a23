/*
 * Removes every checked email in one pass, using the iterator's remove so the list can shrink
 * during the loop, and refreshes the adapter only if something was removed.
 */
package com.km.totalrecall.ui;

import android.view.View;

import java.util.Iterator;

class EmailDeleteSelectedListener implements View.OnClickListener {

	final EmailListActivity activity;

	EmailDeleteSelectedListener(EmailListActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View view) {
		boolean deleted = false;
		final Iterator<EmailItem> iterator = activity.emails.iterator();
		while (iterator.hasNext()) {
			final EmailItem item = iterator.next();
			if (item.checked) {
				iterator.remove();
				deleted = true;
			}
		}
		if (deleted)
			activity.adapter.notifyDataSetChanged();
	}

}
