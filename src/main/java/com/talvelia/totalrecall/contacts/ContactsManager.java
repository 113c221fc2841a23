/*
 * Gives the app one entry point for contacts, the call log and per-number recording rules.
 * Contacts come from a source picked by SDK level at construction, and the call log is read
 * directly. numberBasedRecordingAllowed reads the recording service's settings to decide whether a
 * number may be recorded. The most recently constructed instance sits in a static field that get
 * returns, and get creates one from the application instance if none exists.
 */
package com.talvelia.totalrecall.contacts;

import android.database.Cursor;
import android.os.Build;
import android.os.RemoteException;
import android.provider.CallLog;
import android.telephony.PhoneNumberUtils;

import com.talvelia.totalrecall.trial.CallType;
import com.talvelia.totalrecall.trial.ITotalRecallService;
import com.talvelia.totalrecall.trial.R;
import com.talvelia.totalrecall.trial.TotalRecallApplication;
import com.km.totalrecall.contacts.ContactEntry;
import com.km.totalrecall.contacts.ContactJsonConverter;
import com.km.totalrecall.contacts.ContactSource;

import java.util.ArrayList;

import org.json.JSONArray;

public class ContactsManager implements ContactSource {
	private static ContactsManager contactsManager;
	private static final String[] CALL_LOGS_PROJECTION_NUMBER_TYPE_NAME = { CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.CACHED_NAME };
	
	private final ContactSource contactsResolver;
	private final TotalRecallApplication app;
	
	public ContactsManager(final TotalRecallApplication app) {
		// Below API level 5 (ECLAIR) the Contacts.Phones source is used; from ECLAIR on, the
		// data-table source is used.
		contactsResolver = Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR ? new BeforeDonut(app) : new AfterDonut(app);
		ContactsManager.contactsManager = this;
		this.app = app;
	}

	@Override
	public ArrayList<ContactEntry> getContacts() {
		return contactsResolver.getContacts();
	}

	/**
	 * Unlike getContacts, returns null when the provider gives a null cursor; an empty log gives
	 * an empty list.
	 */
	public ArrayList<ContactEntry> getLogItems() {
		ArrayList<ContactEntry> logs = null;
        final Cursor cursor = TotalRecallApplication.getInstance().getContentResolver()
        		.query(CallLog.Calls.CONTENT_URI, CALL_LOGS_PROJECTION_NUMBER_TYPE_NAME, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);

        if (cursor != null) {
        	logs = new ArrayList<ContactEntry>();
            while (cursor.moveToNext()) {
            	final ContactEntry pojo = new ContactEntry();
            	pojo.setName(cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME)));
            	pojo.setNumber(cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER)));
            	pojo.setType(getCallLogsType(cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE))));
            	logs.add(pojo);
            }
            cursor.close();
        }
        return logs;
	}
	
	/**
	 * Outgoing, incoming and missed calls get a label; any other call type yields an empty string,
	 * not null.
	 */
	private String getCallLogsType(final int type) {
		String typeStr = "";
		switch(type) {
			case CallLog.Calls.OUTGOING_TYPE	: typeStr = app.getString(R.string.call_logs_type_outgoing); break;
			case CallLog.Calls.INCOMING_TYPE	: typeStr = app.getString(R.string.call_logs_type_incoming); break;
			case CallLog.Calls.MISSED_TYPE	: typeStr = app.getString(R.string.call_logs_type_missed); break;
		}
		return typeStr;
	}
	
	/**
	 * True as soon as one entry matches, and false for an empty list. Only number has its
	 * separators stripped; each list entry is compared as stored.
	 */
	public boolean checkNumberMatch(final String number, final ArrayList<String> nums){
		boolean match = false;
		for (String item : nums) {
			if (compare(number, item)) {
				match = true;
				break;
			}
		}
    	return match;
	}
	
	private static boolean compare(final String source, final String data) {
		// For example, 555-123-4567 becomes 5551234567 before the loose phone comparison.
		return PhoneNumberUtils.compare(PhoneNumberUtils.stripSeparators(source), data);
	}

	public static ContactsManager get() {
		return contactsManager != null ? contactsManager : (contactsManager = new ContactsManager(TotalRecallApplication.getInstance()));
	}

	/**
	 * Starts at true and turns false only in the final check, so any exception from the service or
	 * the JSON leaves recording allowed.
	 */
	public static boolean numberBasedRecordingAllowed(final ITotalRecallService service, final String number, final boolean incoming) {
		boolean recordingAllowed = true;
		
		try {
			CallType callType = CallType.fromOrdinal(service.getRecordingNumbersApplyFor());
	    	
	    	// The list is not consulted when there is no number, when there is no filter, or when
	    	// the filter is for the other direction (an incoming call under OUT, an outgoing one
	    	// under IN).
	    	if (number == null ||
	    			callType.equals(CallType.NONE) ||
	    			(incoming && callType.equals(CallType.OUT)) ||
	    			(!incoming && callType.equals(CallType.IN))) {
	    		recordingAllowed = true;
	    	} else {
	    		ArrayList<ContactEntry> recordingNumbers = ContactJsonConverter.fromJson(new JSONArray(service.getRecordingNumbersJson()));
	    		
	    		// An empty list imposes no restriction.
	    		if (recordingNumbers.size() > 0) {
	    			boolean recordSelected = service.isRecordingNumbersRecordSelected();
		    		boolean numberInList = false;
		    			
		    		for (final ContactEntry ci : recordingNumbers) {
		    			if (ContactsManager.compare(number, ci.getNumber())) {
		    				numberInList = true;
		    				break;
		    			}
		    		}
		    			
		    		// With recordSelected the list names the numbers to record; without it, the
		    		// numbers to skip. Under recordSelected a listed number is allowed and an
		    		// unlisted one refused, and the reverse holds when it is false.
		    		if ((recordSelected && !numberInList) || (!recordSelected && numberInList)) {
		    			recordingAllowed = false;
		    		}
		    	}
	    	}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return recordingAllowed;
	}
}
