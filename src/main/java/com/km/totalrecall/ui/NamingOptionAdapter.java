/*
 * Shows each naming option as a row with an enable box and separator spinners; the listeners edit
 * the NamingOption objects of the list it was given. Three listeners are shared by all rows and
 * find their option through the index each widget carries as its tag. getView therefore sets the
 * tag before it sets any value that can fire a listener. Every change made through a listener
 * calls notifyDataSetChanged, which binds the rows again.
 */
package com.km.totalrecall.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.talvelia.totalrecall.trial.R;

import java.util.ArrayList;

public class NamingOptionAdapter extends BaseAdapter {

	/** The separators a naming option can take, chosen by index. */
	public static final String[] separators = { "", "-", "_", ".", " ", ",", "+", "=", "#", "@", "~", ";" };

	private final Context context;
	private final ArrayList<NamingOption> options;
	private final String[] labels;
	private final LayoutInflater li;
	private final CompoundButton.OnCheckedChangeListener enabledListener = new NamingEnabledChangeListener(this);
	private final AdapterView.OnItemSelectedListener prefixListener = new NamingSeparatorSelectedListener(this, false);
	private final AdapterView.OnItemSelectedListener suffixListener = new NamingSeparatorSelectedListener(this, true);

	public NamingOptionAdapter(Context context, ArrayList<NamingOption> options) {
		this.context = context;
		this.options = options;
		// Labels are looked up by option type, so every type must be a valid index into this
		// array.
		labels = context.getResources().getStringArray(R.array.recordNamingOptionsArray);
		li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return options.size();
	}

	@Override
	public Object getItem(int index) {
		return options.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		if (view == null) {
			view = li.inflate(R.layout.naming_option_item, parent, false);
		}
		final NamingOption option = getOption(index);
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.naming_option_enabled);
		checkBox.setOnCheckedChangeListener(enabledListener);
		// The tag is set before setChecked, which can fire the listener, so the listener reads
		// this row's index and not the index of the row the view last showed.
		checkBox.setTag(index);
		checkBox.setChecked(option.isEnabled());
		// An option of type 2, for example, shows labels[2].
		checkBox.setText(labels[option.getType()]);
		bindSeparator((Spinner) view.findViewById(R.id.naming_option_prefix), index, option.getPrefixIndex(), prefixListener);
		Spinner suffix = (Spinner) view.findViewById(R.id.naming_option_suffix);
		// only the number and the date have a separator inside them
		suffix.setVisibility(option.getType() == 1 || option.getType() == 2 ? View.VISIBLE : View.GONE);
		bindSeparator(suffix, index, option.getSuffixIndex(), suffixListener);
		return view;
	}

	private void bindSeparator(Spinner spinner, int index, int selected, AdapterView.OnItemSelectedListener listener) {
		// The separator adapter is set once per spinner and kept when the row view is reused; the
		// tag and the selection are refreshed on every bind.
		if (spinner.getAdapter() == null) {
			spinner.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, separators));
		}
		spinner.setTag(index);
		// The selection is set before the listener is attached, and the listener ignores positions
		// equal to the stored ones, so binding alone does not change any option.
		spinner.setSelection(selected);
		spinner.setOnItemSelectedListener(listener);
	}

	final NamingOption getOption(int index) {
		return (NamingOption) getItem(index);
	}
}
