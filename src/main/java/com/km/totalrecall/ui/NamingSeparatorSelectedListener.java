/*
 * Writes the separator index chosen in a spinner into the suffix or prefix of the option whose
 * index is the spinner's tag.
 */
package com.km.totalrecall.ui;

import android.view.View;
import android.widget.AdapterView;

class NamingSeparatorSelectedListener implements AdapterView.OnItemSelectedListener {

	final NamingOptionAdapter adapter;
	/**
	 * True edits the suffix index, false the prefix index.
	 */
	private final boolean inside;

	NamingSeparatorSelectedListener(NamingOptionAdapter adapter, boolean inside) {
		this.adapter = adapter;
		this.inside = inside;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		final NamingOption option = adapter.getOption((Integer) parent.getTag());
		// Only a changed index is stored and redrawn. When getView's setSelection fires this again
		// with the stored value, the call is ignored.
		if (inside && option.getSuffixIndex() != position) {
			option.setSuffixIndex(position);
			adapter.notifyDataSetChanged();
		} else if (!inside && option.getPrefixIndex() != position) {
			option.setPrefixIndex(position);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
