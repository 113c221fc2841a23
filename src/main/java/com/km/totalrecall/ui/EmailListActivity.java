/*
 * Loads the address list from a stored JSON array, shows it in EmailListAdapter and builds one
 * reusable input dialog for adding an address. The add, delete, save and close buttons each get a
 * listener that is given this activity. The listeners work through the shared fields emails,
 * adapter, dialog and inputField, and they can check an address with validateEmail before it is
 * added.
 */
package com.km.totalrecall.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvelia.totalrecall.trial.R;
import com.km.totalrecall.AppPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Edits the stored list of e-mail addresses that recordings are sent to.
 */
public class EmailListActivity extends Activity {

	/**
	 * Backing list of the adapter, so the listeners change it and then refresh the adapter.
	 */
	ArrayList<EmailItem> emails;
	EmailListAdapter adapter;
	AlertDialog dialog;
	EditText inputField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_email_list);
		emails = new ArrayList<EmailItem>();
		try {
			// The string from getLastNumber is parsed as a JSON array of address strings, and each
			// address starts unselected.
			JSONArray array = new JSONArray(AppPreferences.getLastNumber());
			for (int i = 0; i < array.length(); i++) {
				emails.add(new EmailItem(array.getString(i), false));
			}
		} catch (JSONException e) {
			// nothing stored yet
		}
		adapter = new EmailListAdapter(this, emails);
		((ListView) findViewById(R.id.email_list)).setAdapter(adapter);

		// The input dialog is built once here and shown again for each new address.
		View dialogView = getLayoutInflater().inflate(R.layout.dialog_input, null);
		((TextView) dialogView.findViewById(R.id.title)).setText(R.string.email);
		inputField = (EditText) dialogView.findViewById(R.id.edit_input);
		inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		dialog = new AlertDialog.Builder(this).create();
		dialog.setView(dialogView, 0, 0, 0, 0);
		// These ok_btn and cancel_btn belong to the dialog view, apart from the activity's buttons
		// with the same ids.
		dialogView.findViewById(R.id.ok_btn).setOnClickListener(new EmailAddClickListener(this));
		dialogView.findViewById(R.id.cancel_btn).setOnClickListener(new EmailCancelClickListener(this));

		findViewById(R.id.add_email).setOnClickListener(new EmailShowDialogListener(this));
		findViewById(R.id.delete_email).setOnClickListener(new EmailDeleteSelectedListener(this));
		// Called on the activity, findViewById finds the activity's own buttons, because the
		// dialog view is not part of its content.
		findViewById(R.id.ok_btn).setOnClickListener(new EmailSaveClickListener(this));
		findViewById(R.id.cancel_btn).setOnClickListener(new EmailCloseClickListener(this));
	}

	/**
	 * Checks an address, telling the user why it is refused.
	 */
	final boolean validateEmail(String text) {
		// Blank input, including spaces only, is refused before the pattern check.
		if (text.trim().length() == 0) {
			Toast.makeText(this, R.string.email_field_cannot_be_empty_, Toast.LENGTH_SHORT).show();
			return false;
		}
		// Android's built-in EMAIL_ADDRESS pattern must match the whole text.
		if (!Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
			Toast.makeText(this, R.string.email_address_does_not_appear_to_be_a_valid_one_, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
}
