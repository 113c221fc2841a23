/*
 * Lets the user edit a stored list of phone numbers. Numbers can be picked from contacts or call
 * logs, typed in, or deleted. The list is read from AppPreferences as JSON into phoneNumbers and
 * shown through a PhoneListAdapter. The picker methods keep the source list in contacts and the
 * open dialog in dialog and dialogView, so the listeners given this activity can read the checked
 * rows and close the dialog.
 */
package com.km.totalrecall.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.talvelia.totalrecall.trial.R;
import com.km.totalrecall.AppPreferences;
import com.km.totalrecall.contacts.ContactEntry;
import com.km.totalrecall.contacts.ContactJsonConverter;
import com.km.totalrecall.contacts.ContactResolver;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * This activity edits the stored list of phone numbers.
 *
 * @see PhoneListAdapter
 */
public class PhoneListActivity extends Activity {
    private ListView phoneListView;
    /**
     * Holds the source list of the most recent picker, which the dialog's OK listener reads.
     */
    ArrayList<ContactEntry> contacts;
    ArrayList<ContactEntry> phoneNumbers;
    PhoneListAdapter adapter;
    AlertDialog dialog;
    /**
     * Starts at -1, meaning no row is selected yet.
     */
    int selectedIndex = -1;
    /**
     * Holds the view of whichever dialog is open now; each show method replaces it.
     */
    View dialogView = null;
    SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.activity_phone_list);
        phoneListView = (ListView) findViewById(R.id.naming_options);
        // The list is cleared first; the real adapter is attached at the end of onCreate, once the
        // numbers are loaded.
        phoneListView.setAdapter(null);
        phoneListView.setItemsCanFocus(true);
        ImageView btnContacts = (ImageView) findViewById(R.id.add_number_from_contacts);
        ImageView btnCallLogs = (ImageView) findViewById(R.id.add_number_from_logs);
        ImageView btnAddNumberManual = (ImageView) findViewById(R.id.add_number_manual);
        ImageView btnDeleteSelected = (ImageView) findViewById(R.id.delete_number);
        ImageView btnSave = (ImageView) findViewById(R.id.ok_btn);
        ImageView btnClose = (ImageView) findViewById(R.id.cancel_btn);
        btnContacts.setOnClickListener(new PhoneListContactPickerListener(this));
        btnCallLogs.setOnClickListener(new PhoneListCallLogPickerListener(this));
        btnDeleteSelected.setOnClickListener(new PhoneListDeleteSelectedListener(this));
        btnAddNumberManual.setOnClickListener(new PhoneListManualNumberListener(this));
        btnSave.setOnClickListener(new PhoneListSaveAndExitListener(this));
        btnClose.setOnClickListener(new PhoneListCloseListener(this));
        phoneListView.setOnItemClickListener(new PhoneListItemClickListener(this));

        // display the stored list of numbers
        try {
            String numberString = AppPreferences.getPhoneList();
            phoneNumbers = ContactJsonConverter.fromJson(new JSONArray(numberString));
        } catch (Exception e) {
            phoneNumbers = new ArrayList<ContactEntry>();
        }

        adapter = new PhoneListAdapter(PhoneListActivity.this, R.layout.list_item_simplelist, phoneNumbers);
        phoneListView.setAdapter(adapter);
    }

    /**
     * Launch the contact picker dialog.
     */
    public void showContactPicker() {
        // The contacts are fetched again on every call. An empty result shows a toast and opens no
        // dialog.
        ArrayList<ContactEntry> items = new ContactResolver(this).getContacts();
        contacts = items;
        if (items.isEmpty()) {
            Toast.makeText(this, R.string.contacts_empty, Toast.LENGTH_SHORT).show();
        } else {
            PhoneListAdapter selectionAdapter = new PhoneListAdapter(this, R.layout.list_item_simplelist, items);
            AlertDialog.Builder b = new AlertDialog.Builder(this);
            dialogView = this.getLayoutInflater().inflate(R.layout.audio_format_dialog_layout, null);
            ListView list = (ListView) dialogView.findViewById(R.id.list_choices);
            // Multiple choice lets the OK listener add several checked contacts at once.
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            View ok = dialogView.findViewById(R.id.ok_btn);
            View cancel = dialogView.findViewById(R.id.cancel_btn);
            list.setAdapter(selectionAdapter);
            dialog = b.create();
            dialog.setView(dialogView, 0, 0, 0, 0);
            ok.setOnClickListener(new PhoneListAddCheckedListener(this));
            cancel.setOnClickListener(new PhoneListDialogDismissListener(this));
            dialog.show();
        }
    }

    /**
     * Launches the manual number entry.
     */
    public void showManualNumberDialog() {
        dialog = new AlertDialog.Builder(this).create();
        dialogView = this.getLayoutInflater().inflate(R.layout.dialog_manual_number, null);
        View ok = dialogView.findViewById(R.id.ok_btn);
        View cancel = dialogView.findViewById(R.id.cancel_btn);
        ok.setOnClickListener(new ManualContactAddClickListener(this));
        cancel.setOnClickListener(new PhoneListDismissClickListener(this));
        cancel.setOnClickListener(new PhoneListDismissListener(this));
        dialog.setView(dialogView, 0, 0, 0, 0);
        dialog.show();
    }

    /**
     * Launch the call log picker dialog.
     */
    public void showCallLogPicker() {
        // Mirrors showContactPicker, but its OK listener is PhoneListMoveSelectedListener and it
        // uses call-log entries.
        ArrayList<ContactEntry> callLogs = new ContactResolver(this).getCallLogs(this);
        contacts = callLogs;
        if (callLogs.isEmpty()) {
            Toast.makeText(this, R.string.logs_empty, Toast.LENGTH_SHORT).show();
        } else {
            PhoneListAdapter callLogAdapter = new PhoneListAdapter(this, R.layout.list_item_simplelist, callLogs);
            AlertDialog.Builder b = new AlertDialog.Builder(this);
            dialogView = this.getLayoutInflater().inflate(R.layout.audio_format_dialog_layout, null);
            ListView list = (ListView) dialogView.findViewById(R.id.list_choices);
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            dialog = b.create();
            dialog.setView(dialogView, 0, 0, 0, 0);
            View ok = dialogView.findViewById(R.id.ok_btn);
            View cancel = dialogView.findViewById(R.id.cancel_btn);
            list.setAdapter(callLogAdapter);
            ok.setOnClickListener(new PhoneListMoveSelectedListener(this));
            cancel.setOnClickListener(new PhoneListCancelListener(this));
            dialog.show();
        }
    }
}
