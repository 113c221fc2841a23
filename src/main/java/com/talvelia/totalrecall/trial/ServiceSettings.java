/*
 * Keeps a radio group and the service's recorded call type in step in both directions. updateUI
 * checks the button for the stored CallType ordinal, and the listener writes the ordinal of a
 * newly checked button back through the service.
 */
package com.talvelia.totalrecall.trial;

import android.os.Bundle;
import android.os.RemoteException;
import android.widget.RadioGroup;

/**
 * Service tab: which calls the service records.
 */
public class ServiceSettings extends TotalRecallServiceActivity {

	private RadioGroup calls;

	private final RadioGroup.OnCheckedChangeListener callsListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Any id not matched below, including the none button, maps to NONE.
			CallType callType = CallType.NONE;
			switch (checkedId) {
			case R.id.service_settings_calls_in:
				callType = CallType.IN;
				break;
			case R.id.service_settings_calls_out:
				callType = CallType.OUT;
				break;
			case R.id.service_settings_calls_both:
				callType = CallType.BOTH;
				break;
			}
			try {
				// A RemoteException is only printed, so the radio group can show a choice the
				// service did not take.
				service.setCalls(callType.ordinal());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_settings);
		calls = (RadioGroup) findViewById(R.id.service_settings_calls);
	}

	@Override
	protected void updateUI() {
		// detached so that checking the stored value does not write it back
		calls.setOnCheckedChangeListener(null);
		try {
			// The stored ordinal is turned back into a CallType, and each CallType case checks one
			// button.
			switch (CallType.fromOrdinal(service.getCalls())) {
			case NONE:
				calls.check(R.id.service_settings_calls_none);
				break;
			case IN:
				calls.check(R.id.service_settings_calls_in);
				break;
			case OUT:
				calls.check(R.id.service_settings_calls_out);
				break;
			case BOTH:
				calls.check(R.id.service_settings_calls_both);
				break;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// Reattached last, so only changes made after this point reach the service.
		calls.setOnCheckedChangeListener(callsListener);
	}
}
