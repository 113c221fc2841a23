/*
 * Adapter for multiple choice lists. Each row is the platform's checkable list item, and its text
 * and check state are copied from the ChoiceItem at that position.
 */
package com.km.totalrecall.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * Shows choice items as checkable rows.
 */
class ChoiceAdapter extends ArrayAdapter<ChoiceItem>
{
	ChoiceAdapter(Context context, List<ChoiceItem> choices)
	{
		// The built-in multiple choice layout has a CheckedTextView as its root, which getView
		// relies on in its cast.
		super(context, android.R.layout.simple_list_item_multiple_choice, choices);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CheckedTextView view = (CheckedTextView)super.getView(position, convertView, parent);
		ChoiceItem item = getItem(position);
		view.setText(item.name);
		// The check state is set from the item each time, so recycled rows do not keep an old
		// state.
		view.setChecked(item.checked);
		return view;
	}
}
