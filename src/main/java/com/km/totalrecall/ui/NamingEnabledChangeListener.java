/*
 * Copies a checkbox's state into the naming option whose index is the box's tag, then redraws the
 * list.
 */
package com.km.totalrecall.ui;

import android.widget.CompoundButton;

class NamingEnabledChangeListener implements CompoundButton.OnCheckedChangeListener {

	final NamingOptionAdapter adapter;

	NamingEnabledChangeListener(NamingOptionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		final NamingOption option = adapter.getOption((Integer) buttonView.getTag());
		// Unchanged values are skipped, so the setChecked call that getView makes on every bind
		// does not trigger another redraw.
		if (option.isEnabled() != isChecked) {
			option.setEnabled(isChecked);
			adapter.notifyDataSetChanged();
		}
	}
}
