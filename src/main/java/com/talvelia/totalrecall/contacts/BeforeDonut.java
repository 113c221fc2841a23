/*
 * Reads phone numbers through the Contacts.Phones provider and turns each row into a ContactEntry
 * with a name, a number and a localized type label. Constructing PhoneTypes fills static labels,
 * which getPhoneType reads while getContacts walks the cursor.
 */
package com.talvelia.totalrecall.contacts;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.Contacts;

import com.km.totalrecall.contacts.ContactEntry;
import com.km.totalrecall.contacts.ContactSource;
import com.talvelia.totalrecall.trial.R;
import com.talvelia.totalrecall.trial.TotalRecallApplication;

import java.util.ArrayList;

public class BeforeDonut implements ContactSource {
	/**
	 * The name comes from People, and the type and number from Phones. Columns are read back by
	 * name, so their order here does not matter.
	 */
	private static final String[] CONTACTS_PROJECTION = { Contacts.People.NAME, Contacts.Phones.TYPE, Contacts.Phones.NUMBER };
	
	private final ContentResolver contentResolver;
	
	public BeforeDonut(final TotalRecallApplication app) {
		contentResolver = app.getContentResolver();

		// Fills the static labels before any lookup; the object itself is not kept.
		new PhoneTypes(app);
	}

	@Override
	public ArrayList<ContactEntry> getContacts() {
		final ArrayList<ContactEntry> contacts = new ArrayList<ContactEntry>();
        // No selection is passed, so every row this URI returns becomes an entry; a null cursor
        // yields an empty list.
        final Cursor cursor = contentResolver.query(Contacts.Phones.CONTENT_URI, CONTACTS_PROJECTION, null, null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
            	final ContactEntry item = new ContactEntry();
            	item.setName(cursor.getString(cursor.getColumnIndex(Contacts.People.NAME)));
            	item.setNumber(cursor.getString(cursor.getColumnIndex(Contacts.Phones.NUMBER)));
            	item.setType(getPhoneType(cursor.getInt(cursor.getColumnIndex(Contacts.Phones.TYPE))));
            	contacts.add(item);
            }
            cursor.close();
        }
        return contacts;
	}
	
	/**
	 * Covers eight phone types, custom among them; any other value returns null.
	 */
	private String getPhoneType(final int type) {
		String ret = null;
		switch (type) {
			case Contacts.Phones.TYPE_CUSTOM 	: ret = PhoneTypes.CUSTOM; break;
			case Contacts.Phones.TYPE_FAX_HOME 	: ret = PhoneTypes.FAX_HOME; break;
			case Contacts.Phones.TYPE_FAX_WORK 	: ret = PhoneTypes.FAX_WORK; break;
			case Contacts.Phones.TYPE_HOME 		: ret = PhoneTypes.HOME; break;
			case Contacts.Phones.TYPE_MOBILE 	: ret = PhoneTypes.MOBILE; break;
			case Contacts.Phones.TYPE_OTHER 	: ret = PhoneTypes.OTHER; break;
			case Contacts.Phones.TYPE_PAGER 	: ret = PhoneTypes.PAGER; break;
			case Contacts.Phones.TYPE_WORK 		: ret = PhoneTypes.WORK; break;
		}
		
		return ret;
	}
	
	/**
	 * Static labels shared by every instance; they are null until the constructor runs and are
	 * replaced on each later construction.
	 */
	static class PhoneTypes {
		public static String HOME;
		public static String MOBILE;
		public static String CUSTOM; 
		public static String FAX_WORK;
		public static String FAX_HOME;
		public static String OTHER;
		public static String PAGER;
		public static String WORK;
		
		public PhoneTypes(final TotalRecallApplication app) {
			HOME = app.getString(R.string.phone_type_home);
			MOBILE = app.getString(R.string.phone_type_mobile);
			CUSTOM = app.getString(R.string.phone_type_custom);
			FAX_HOME = app.getString(R.string.phone_type_fax_home);
			FAX_WORK = app.getString(R.string.phone_type_fax_work);
			OTHER = app.getString(R.string.phone_type_other);
			PAGER = app.getString(R.string.phone_type_pager);
			WORK = app.getString(R.string.phone_type_work);
		}
	}
}
