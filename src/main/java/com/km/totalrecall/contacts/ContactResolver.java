/*
 * Looks up contacts through a ContactSource chosen by platform version, reads the call log, and
 * matches numbers. The constructor stores itself and its context in static fields that
 * getInstance, findContactName and callTypeLabel read, so a resolver must be constructed first.
 * containsContact instead checks a number list kept as JSON in AppPreferences.
 */
package com.km.totalrecall.contacts;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.CallLog;
import android.telephony.PhoneNumberUtils;

import com.talvelia.totalrecall.trial.R;
import com.km.strings.StringDecoder;
import com.km.totalrecall.AppPreferences;

import java.util.ArrayList;

import org.json.JSONArray;

public class ContactResolver implements ContactSource
{
	private static ContactResolver instance;
	private static Context context;
	
	private static final String[] PROJECTION = { CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.CACHED_NAME };
	private final ContactSource source;
	
	public ContactResolver(Context context)
	{
		// Before ECLAIR the legacy Contacts provider is used, and from ECLAIR on ContactsContract.
		source = Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR ? new LegacyContactSource(context) : new ProviderContactSource(context);
		
		instance = this;
		
		ContactResolver.context = context;
	}
	
	@Override
	public ArrayList<ContactEntry> getContacts()
	{
		return source.getContacts();
	}
	
	/**
	 * Entries come newest first, each with the cached name, the number and a call-type label.
	 * Returns null, not an empty list, when the query gives no cursor.
	 */
	public ArrayList<ContactEntry> getCallLogs(Context context)
	{
		ArrayList<ContactEntry> entries = new ArrayList<ContactEntry>();
		Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, PROJECTION, null, null, CallLog.Calls.DATE + " DESC");
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				ContactEntry entry = new ContactEntry();
				
				entry.setName(cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME)));
				entry.setNumber(cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER)));
				// callTypeLabel uses the static context from the last constructor call, not this
				// argument.
				entry.setType(callTypeLabel(cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE))));
				
				entries.add(entry);
			}
			cursor.close();
			return entries;
		}
		
		return null;
	}
	
	private String callTypeLabel(int type)
	{
		String label;
		
		switch (type)
		{
			case CallLog.Calls.INCOMING_TYPE:
				label = context.getString(R.string.call_logs_type_incoming);
				break;
			case CallLog.Calls.OUTGOING_TYPE:
				label = context.getString(R.string.call_logs_type_outgoing);
				break;
			case CallLog.Calls.MISSED_TYPE:
				label = context.getString(R.string.call_logs_type_missed);
				break;
			// Call types other than incoming, outgoing and missed get a decoded fallback label.
			default:
				label = StringDecoder.decode("");
				break;
		}
		
		return label;
	}
	
	/**
	 * Only value has separators stripped, e.g. "555-1234" becomes "5551234", before
	 * PhoneNumberUtils.compare matches it against contactValue as a phone number.
	 */
	private static boolean numbersMatch(String value, String contactValue)
	{
		return PhoneNumberUtils.compare(PhoneNumberUtils.stripSeparators(value), contactValue);
	}
	
	public static ContactResolver getInstance()
	{
		return instance != null ? instance : (instance = new ContactResolver(context));
	}
	
	public static boolean containsContact(String text)
	{
		if (text != null)
		{
			try
			{
				String json = AppPreferences.getPhoneList();
				JSONArray array = new JSONArray(json);
				
				ArrayList<ContactEntry> list = ContactJsonConverter.fromJson(array);
				
				if (list.size() > 0)
				{
					for (ContactEntry entry : list)
					{
						if (numbersMatch(text, entry.getNumber()))
						{
							return true;
						}
						if (numbersMatch(text, entry.getName()))
						{
							return true;
						}
					}
					
					return false;
				}
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
			}
			
			return false;
		}
		
		// a missing number counts as contained
		return true;
	}
	
	public static String findContactName(String text)
	{
		if (text != null)
		{
			try
			{
				// If no resolver has been constructed, this throws and the catch returns null.
				ArrayList<ContactEntry> list = instance.getContacts();
				if (list.size() > 0)
				{
					// The first contact whose number matches supplies the name; no match gives
					// null.
					for (ContactEntry entry : list)
					{
						if (numbersMatch(text, entry.getNumber()))
						{
							return entry.getName();
						}
					}
				}
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
			}
		}
		
		return null;
	}
}
