/*
 * Reads each phone-number row from the contacts provider's data table and turns it into a
 * ContactEntry holding a name, a number and a localized type label. The constructor builds a
 * PhoneTypes object only to fill its static label strings from app resources. getPhoneType reads
 * those labels while getContacts walks the cursor. The labels are static, so all instances share
 * them and each construction fills them again.
 */
package com.talvelia.totalrecall.contacts;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.km.totalrecall.contacts.ContactEntry;
import com.km.totalrecall.contacts.ContactSource;
import com.talvelia.totalrecall.trial.R;
import com.talvelia.totalrecall.trial.TotalRecallApplication;

import java.util.ArrayList;

public class AfterDonut implements ContactSource {
	/**
	 * getContacts finds these columns by name with getColumnIndex, so their order here does not
	 * matter.
	 */
	private static final String[] PROJECTION_PHONE = { 
		ContactsContract.Contacts.DISPLAY_NAME, 
		ContactsContract.CommonDataKinds.Phone.TYPE, 
		ContactsContract.CommonDataKinds.Phone.NUMBER 
	};
	
	private final ContentResolver contentResolver;
	
	public AfterDonut(final TotalRecallApplication app) {
		contentResolver = app.getContentResolver();
		
		// Must run before getPhoneType is used, or every label it returns is still null; the
		// created object itself is discarded.
		new PhoneTypes(app);
	}
	
	/**
	 * Returns a new list on each call; when the provider gives a null cursor, the list is empty
	 * rather than null.
	 */
	@Override
	public ArrayList<ContactEntry> getContacts() {
		final ArrayList<ContactEntry> contacts = new ArrayList<ContactEntry>();
        // The selection keeps only rows whose MIME type is the phone item type, so other data
        // kinds in the same table are skipped. No sort order is given, so rows come in the
        // provider's default order.
        final Cursor cursor = contentResolver.query(
        		ContactsContract.Data.CONTENT_URI, 
        		PROJECTION_PHONE, 
        		ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'", null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
            	final ContactEntry item = new ContactEntry();
            	item.setName(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
            	item.setNumber(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
            	// The raw integer type becomes a display label, or null for a type that has no
            	// case in getPhoneType.
            	item.setType(getPhoneType(cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE))));
            	contacts.add(item);
            }
            cursor.close();
        }
        return contacts;
	}
	
	/**
	 * Maps a provider phone-type constant to the matching PhoneTypes label. A type with no case,
	 * such as TYPE_CUSTOM, returns null, so callers must expect a null type.
	 */
	private String getPhoneType(final int type) {
		String ret = null;
		switch (type) {
			case ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT 		: ret = PhoneTypes.TYPE_ASSISTANT; break;
			case ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK 		: ret = PhoneTypes.TYPE_CALLBACK; break;
			case ContactsContract.CommonDataKinds.Phone.TYPE_CAR 			: ret = PhoneTypes.TYPE_CAR; break;
			case ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN 	: ret = PhoneTypes.TYPE_COMPANY_MAIN; break;
			case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME 		: ret = PhoneTypes.TYPE_FAX_HOME; break;
			case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK 		: ret = PhoneTypes.TYPE_FAX_WORK; break;
			case ContactsContract.CommonDataKinds.Phone.TYPE_HOME 			: ret = PhoneTypes.TYPE_HOME; break;
			case ContactsContract.CommonDataKinds.Phone.TYPE_ISDN 			: ret = PhoneTypes.TYPE_ISDN; break;
			case ContactsContract.CommonDataKinds.Phone.TYPE_MAIN 			: ret = PhoneTypes.TYPE_MAIN; break;
			case ContactsContract.CommonDataKinds.Phone.TYPE_MMS 			: ret = PhoneTypes.TYPE_MMS; break;
			case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE 		: ret = PhoneTypes.TYPE_MOBILE; break;
			case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER 			: ret = PhoneTypes.TYPE_OTHER; break;
			case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX 		: ret = PhoneTypes.TYPE_OTHER_FAX; break;
			case ContactsContract.CommonDataKinds.Phone.TYPE_PAGER 			: ret = PhoneTypes.TYPE_PAGER; break;
			case ContactsContract.CommonDataKinds.Phone.TYPE_RADIO 			: ret = PhoneTypes.TYPE_RADIO; break;
			case ContactsContract.CommonDataKinds.Phone.TYPE_TELEX 			: ret = PhoneTypes.TYPE_TELEX; break;
			case ContactsContract.CommonDataKinds.Phone.TYPE_TTY_TDD 		: ret = PhoneTypes.TYPE_TTY_TDD; break;
			case ContactsContract.CommonDataKinds.Phone.TYPE_WORK 			: ret = PhoneTypes.TYPE_WORK; break;
			case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE 	: ret = PhoneTypes.TYPE_WORK_MOBILE; break;
			case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER 	: ret = PhoneTypes.TYPE_WORK_PAGER; break;
		}
		
		return ret;
	}
	
	/**
	 * Holds localized labels in static fields, which stay null until the first instance is
	 * constructed.
	 */
	static class PhoneTypes {
		public static String TYPE_ASSISTANT;
		public static String TYPE_CALLBACK;
		public static String TYPE_CAR;
		public static String TYPE_COMPANY_MAIN;
		public static String TYPE_FAX_HOME;
		public static String TYPE_FAX_WORK;
		public static String TYPE_HOME;
		public static String TYPE_ISDN;
		public static String TYPE_MAIN;
		public static String TYPE_MMS;
		public static String TYPE_MOBILE;
		public static String TYPE_OTHER;
		public static String TYPE_OTHER_FAX;
		public static String TYPE_PAGER;
		public static String TYPE_RADIO;
		public static String TYPE_TELEX;
		public static String TYPE_TTY_TDD;
		public static String TYPE_WORK;
		public static String TYPE_WORK_MOBILE;
		public static String TYPE_WORK_PAGER;
		
		/**
		 * Overwrites every static label with the string from the current app resources, so a later
		 * construction replaces the earlier values.
		 */
		public PhoneTypes(final TotalRecallApplication app) {
			TYPE_ASSISTANT = app.getString(R.string.contract_phone_type_assistant);
			TYPE_CALLBACK = app.getString(R.string.contract_phone_type_callback);
			TYPE_CAR = app.getString(R.string.contract_phone_type_car);
			TYPE_COMPANY_MAIN = app.getString(R.string.contract_phone_type_company_main);
			TYPE_FAX_HOME = app.getString(R.string.contract_phone_type_fax_home);
			TYPE_FAX_WORK = app.getString(R.string.contract_phone_type_fax_work);
			TYPE_HOME = app.getString(R.string.contract_phone_type_home);
			TYPE_ISDN = app.getString(R.string.contract_phone_type_isdn);
			TYPE_MAIN = app.getString(R.string.contract_phone_type_main);
			TYPE_MMS = app.getString(R.string.contract_phone_type_mms);
			TYPE_MOBILE = app.getString(R.string.contract_phone_type_mobile);
			TYPE_OTHER = app.getString(R.string.contract_phone_type_other);
			TYPE_OTHER_FAX = app.getString(R.string.contract_phone_type_other_fax);
			TYPE_PAGER = app.getString(R.string.contract_phone_type_pager);
			TYPE_RADIO = app.getString(R.string.contract_phone_type_radio);
			TYPE_TELEX = app.getString(R.string.contract_phone_type_telex);
			TYPE_TTY_TDD = app.getString(R.string.contract_phone_type_tty_ttd);
			TYPE_WORK = app.getString(R.string.contract_phone_type_work);
			TYPE_WORK_MOBILE = app.getString(R.string.contract_phone_type_work_mobile);
			TYPE_WORK_PAGER = app.getString(R.string.contract_phone_type_work_pager);
		}
	}
}
