/*
 * Stores the addresses as a JSON array string through AppPreferences.setLastNumber, or a decoded
 * fixed string when the list is empty, then finishes the activity; checked flags are not stored.
 */
package com.km.totalrecall.ui;

import android.view.View;

import com.km.strings.StringDecoder;
import com.km.totalrecall.AppPreferences;

import org.json.JSONArray;

class EmailSaveClickListener implements View.OnClickListener {

	final EmailListActivity activity;

	EmailSaveClickListener(EmailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		final JSONArray array = new JSONArray();
		for (EmailItem item : activity.emails) {
			array.put(item.text);
		}
		if (array.length() > 0) {
			AppPreferences.setLastNumber(array.toString());
		} else {
			AppPreferences.setLastNumber(StringDecoder.decode(""));
		}
		activity.finish();
	}
}
