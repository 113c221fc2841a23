/*
 * Shows the email list as checkbox rows and recycles row views; one shared listener finds each
 * row's item through the index kept in the checkbox tag.
 */
package com.km.totalrecall.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.talvelia.totalrecall.trial.R;

import java.util.ArrayList;

public class EmailListAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<EmailItem> items;

	private LayoutInflater li;

	private CompoundButton.OnCheckedChangeListener itemCheckListener = new EmailCheckChangeListener(this);

	public EmailListAdapter(Context context, ArrayList<EmailItem> items) {
		this.context = context;
		this.items = items;
		li = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The position doubles as the id, so the ids of later rows shift when an earlier item is
		// removed.
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		if (view == null) {
			view = li.inflate(R.layout.email_list_item, parent, false);
		}
		final EmailItem entry = getEntry(index);
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.emailCheckBox);
		// The tag is set before setChecked because setChecked can fire the shared listener; on a
		// recycled view, the listener then writes the new row's own state back to that row rather
		// than to the row the view last showed.
		checkBox.setOnCheckedChangeListener(itemCheckListener);
		checkBox.setTag(index);
		checkBox.setChecked(entry.checked);
		checkBox.setText(entry.text);
		return view;
	}

	final EmailItem getEntry(int index) {
		return items.get(index);
	}

}
