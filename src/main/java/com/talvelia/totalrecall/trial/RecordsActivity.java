package com.talvelia.totalrecall.trial;

import android.os.Bundle;
import android.os.RemoteException;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;

/**
 * Records tab: the files in the service's destination folder, by name.
 */
public class RecordsActivity extends TotalRecallServiceActivity {

	private ListView records;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_records);
		records = (ListView) findViewById(R.id.records_list);
	}

	@Override
	protected void updateUI() {
		String[] names = null;
		try {
			names = new File(service.getDestination()).list();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// a missing or unreadable folder shows an empty list
		if (names == null) {
			names = new String[0];
		}
		Arrays.sort(names);
		records.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}
}
