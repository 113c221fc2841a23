/*
 * Edits and applies the rules for building recording file names. The rules are a list of
 * NamingOption entries, stored as a JSON array string through AppPreferences. loadNamingOptions
 * parses that string, or writes a default list of seven when nothing is stored, and saveOptions
 * writes the list back. buildFileName walks the options in id order and joins the text of each
 * enabled one with separators from NamingOptionAdapter. The activity keeps the loaded list in
 * options, which it shares with its adapter and with the save and close listeners.
 */
package com.km.totalrecall.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvelia.totalrecall.trial.R;
import com.km.strings.StringDecoder;
import com.km.totalrecall.App;
import com.km.totalrecall.AppPreferences;
import com.km.totalrecall.recording.CallDirection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NamingOptionActivity extends Activity {

	private ListView listView;
	private NamingOptionAdapter adapter;
	ArrayList<NamingOption> options;
	TextView sampleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.naming_option_layout);
		// Must run before the adapter is built, because the adapter is handed this same options
		// list.
		reloadOptions();

		listView = (ListView) findViewById(R.id.namingList);
		adapter = new NamingOptionAdapter(this, options);
		listView.setAdapter(adapter);

		ImageView btnAdd = (ImageView) findViewById(R.id.namingOk);
		ImageView btnClose = (ImageView) findViewById(R.id.namingCancel);
		sampleText = (TextView) findViewById(R.id.sampleText);

		// The observer gets this activity, so it can react when the adapter reports that the list
		// has changed.
		adapter.registerDataSetObserver(new NamingDataObserver(this));

		btnAdd.setOnClickListener(new SaveNamingClickListener(this));

		btnClose.setOnClickListener(new CloseNamingClickListener(this));
	}

	/**
	 * If nothing is stored, this builds and stores the default list. The save goes through, since
	 * all seven defaults are enabled.
	 */
	public static ArrayList<NamingOption> loadNamingOptions() {

		ArrayList<NamingOption> options = new ArrayList<NamingOption>();
		String savedLab = AppPreferences.getLabel();

        // check if there's a saved label setting
		if (savedLab.length() > 0) {
			try {
				// Each row gives the five values for one NamingOption. A JSONException stops the
				// loop, so any rows after a bad one are dropped and the earlier ones are kept.
				JSONArray arr = new JSONArray(savedLab);
				for (int i = 0; i < arr.length(); i++) {
					JSONObject row = arr.getJSONObject(i);
					options.add(new NamingOption(row.getInt(StringDecoder.decode("")),
							row.getBoolean(StringDecoder.decode("")), row
									.getInt(StringDecoder.decode("")), row
									.getInt(StringDecoder.decode("")), row
									.getInt(StringDecoder.decode(""))));
				}
			} catch (JSONException e) {
				// keep the options parsed so far
			}

			// build the default naming options
		} else {
			options.add(new NamingOption(0, true, 2, 0, 0));
			options.add(new NamingOption(1, true, 7, 2, 1));
			options.add(new NamingOption(2, true, 2, 11, 3));
			options.add(new NamingOption(3, true, 6, 0, 4));
			options.add(new NamingOption(4, true, 6, 0, 5));
			options.add(new NamingOption(5, true, 6, 0, 6));
			options.add(new NamingOption(6, true, 8, 0, 2));
			saveOptions(options);
		}

		return options;
	}

    /**
     * Replaces every match of the stored pattern in the name with the stored replacement.
     *
     * @param name the original string
     * @return the resulting string
     */
	public static String sanitizeName(String name) {
		return name.replaceAll(StringDecoder.decode(""),
                StringDecoder.decode(""));
	}

	/**
     * Replaces every match of the stored pattern in the name with the given string.
     */
	public static String replaceInName(String name, String with) {
		return name.replaceAll(StringDecoder.decode(""), with);
	}

	/**
     * Replaces every match of the stored pattern in the name with the given string.
	 */
	public static String replaceInDefaultName(String name, String with) {
		return name.replaceAll(StringDecoder.decode(""), with);
	}

	/**
	 * Returns the first option with a matching id, or null if there is none.
	 */
	private static NamingOption findOptionById(ArrayList<NamingOption> list,
			int id) {
		for (NamingOption namingOption : list) {
			if (namingOption.getId() == id) {
				return namingOption;
			}
		}
		return null;
	}

	/**
	 * Only an enabled option of type 6 counts.
	 */
	private static boolean hasContactNameOption(ArrayList<NamingOption> list) {
		for (NamingOption namingOption : list) {
			if (namingOption.getType() == 6 && namingOption.isEnabled()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Gets its result by visiting ids from 0 up to the size of the recordNamingOptionsArray
	 * resource, not list positions. So the list order does not matter, but every id in that range
	 * is looked up. An empty list skips everything and returns a decoded constant.
	 */
	public static String buildFileName(ArrayList<NamingOption> list,
			String number, String contactName, CallDirection direction) {
		String filename = StringDecoder.decode("");
		if (list.size() != 0) {
			int length = App.getApp()
					.getResources()
					.getStringArray(
							R.array.recordNamingOptionsArray).length;
			for (int i = 0; i < length; i++) {
				NamingOption option = findOptionById(list, i);
				if (option.isEnabled()) {
					String prefix = NamingOptionAdapter.separators[option
							.getPrefixIndex()];
					String suffix = NamingOptionAdapter.separators[option
							.getSuffixIndex()];
					switch (option.getType()) {
						case 0 :
							 // For type 0, the text is chosen by call direction, with a separate
							 // branch for any direction other than IN, OUT and USER.
							 if (direction == CallDirection.IN) {
								filename = filename + StringDecoder.decode("");
							} else if (direction == CallDirection.OUT) {
								filename = filename + StringDecoder.decode("");
							} else if (direction == CallDirection.USER) {
								filename = filename + StringDecoder.decode("");
							} else {
								filename = filename + StringDecoder.decode("");
							}
							break;
						case 1 :
							if (direction == CallDirection.USER) {
								filename = filename + StringDecoder.decode("");
							} else if (number.equals(contactName)
									&& hasContactNameOption(list)) {
								filename = filename
										+ App.getApp().getString(R.string.unknown);
							} else {
								filename = filename
										+ (suffix.equals(StringDecoder.decode("")) ? replaceInDefaultName(number,
												suffix) : replaceInName(number, suffix));
							}
							break;
						case 2 :
							// The suffix separator is built into the date pattern twice, so the
							// chosen separator shows up inside the formatted date.
							filename = filename + new SimpleDateFormat(
									StringDecoder.decode("") + suffix
											+ StringDecoder.decode("")
											+ suffix + StringDecoder.decode("")).format(new Date());
							break;
						case 3 :
							filename = filename
									+ new SimpleDateFormat(StringDecoder.decode(""))
									.format(new Date());
							break;
						case 4 :
							filename = filename
									+ new SimpleDateFormat(StringDecoder.decode(""))
									.format(new Date());
							break;
						case 5 :
							filename = filename
									+ new SimpleDateFormat(StringDecoder.decode(""))
									.format(new Date());
							break;
						case 6 :
							if (direction == CallDirection.USER) {
								filename = filename
										+ App.getApp().getString(R.string.recording);
							} else {
								filename = filename
										+ replaceInDefaultName(contactName, StringDecoder.decode(""));
							}
							break;
					}
					// The separator is added after each enabled part. For two parts "A" and "B"
					// with separator "_", the loop builds "A_B_".
					if (prefix.equals(StringDecoder.decode(""))) {
						prefix = StringDecoder.decode("");
					} else if (prefix.equals(StringDecoder.decode(""))) {
						prefix = StringDecoder.decode("");
					}
					filename = filename + prefix;
				}
			}
			// Drops that trailing separator, so "A_B_" becomes "A_B". A name of one character or
			// less is kept as it is.
			if (filename.length() > 1) {
				filename = filename.substring(0,
						filename.length() - 1);
			}
			return filename;
		} else {
			return StringDecoder.decode("");
		}
	}

	/**
	 * Replaces the list reference, so an adapter still holding the old list does not see the new
	 * one.
	 */
	public void reloadOptions() {
		options = loadNamingOptions();
	}

	private static int countEnabled(ArrayList<NamingOption> options) {
		int count = 0;
		for (Iterator<NamingOption> iterator = options.iterator(); iterator
				.hasNext();) {
			if (iterator.next().isEnabled()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * When no option is enabled, a toast is shown and nothing is stored, so the last saved list
	 * stays in place. Rows that throw JSONException are skipped one by one.
	 */
	static void saveOptions(ArrayList<NamingOption> options) {
		if (countEnabled(options) == 0) {
			Toast.makeText(App.getApp(),
					R.string.changes_not_saved_no_selected_naming_options_,
					Toast.LENGTH_LONG).show();
		} else {
			JSONArray jdata = new JSONArray();
			for (NamingOption option : options) {
				JSONObject row = new JSONObject();
				try {
					row.put(StringDecoder.decode(""), option.getId());
					row.put(StringDecoder.decode(""), option.getPrefixIndex());
					row.put(StringDecoder.decode(""), option.getSuffixIndex());
					row.put(StringDecoder.decode(""), option.isEnabled());
					row.put(StringDecoder.decode(""), option.getType());
					jdata.put(row);
				} catch (JSONException e) {
					// skip this option
				}
			}
			AppPreferences.setLabel(jdata.toString());
		}
	}

}
