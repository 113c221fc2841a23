/*
 * Reads contacts' phone numbers from the pre-ECLAIR Contacts provider, one entry per phone row, so
 * a person with two numbers yields two entries. Numeric types are labelled with strings that
 * LegacyPhoneTypeLabels loads in this class's constructor.
 */
package com.km.totalrecall.contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.Contacts;
import android.provider.Contacts.People;

import java.util.ArrayList;

public class LegacyContactSource implements ContactSource
{
	/**
	 * These are the only columns read per row; the row's own custom label text is not among them.
	 */
	private static final String[] PROJECTION =
			// @formatter:off
			new String[] {
					People.NAME
				  , People.Phones.TYPE
				  , People.Phones.NUMBER,
			};
			// @formatter:on
	
	private final ContentResolver resolver;
	
	public LegacyContactSource(Context context)
	{
		resolver = context.getContentResolver();
		
		// Created only to fill LegacyPhoneTypeLabels' static fields before getContacts maps types.
		new LegacyPhoneTypeLabels(context);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public ArrayList<ContactEntry> getContacts()
	{
		// Returns an empty list, not null, when the query gives no cursor.
		ArrayList<ContactEntry> entries = new ArrayList<ContactEntry>();
		Cursor cursor = resolver.query(Contacts.Phones.CONTENT_URI, PROJECTION, null, null, null);
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				ContactEntry entry = new ContactEntry();
				
				entry.setName(cursor.getString(cursor.getColumnIndex(People.NAME)));
				entry.setNumber(cursor.getString(cursor.getColumnIndex(People.Phones.NUMBER)));
				entry.setType(phoneTypeLabel(cursor.getInt(cursor.getColumnIndex(People.Phones.TYPE))));
				
				entries.add(entry);
			}
			cursor.close();
		}
		
		return entries;
	}
	
	@SuppressWarnings("deprecation")
	private String phoneTypeLabel(int type)
	{
		String label;
		
		switch (type)
		{
			case People.Phones.TYPE_HOME:
				label = LegacyPhoneTypeLabels.homeLabel;
				break;
			case People.Phones.TYPE_MOBILE:
				label = LegacyPhoneTypeLabels.mobileLabel;
				break;
			case People.Phones.TYPE_WORK:
				label = LegacyPhoneTypeLabels.workLabel;
				break;
			case People.Phones.TYPE_FAX_WORK:
				label = LegacyPhoneTypeLabels.faxWorkLabel;
				break;
			case People.Phones.TYPE_FAX_HOME:
				label = LegacyPhoneTypeLabels.faxHomeLabel;
				break;
			case People.Phones.TYPE_PAGER:
				label = LegacyPhoneTypeLabels.pagerLabel;
				break;
			case People.Phones.TYPE_OTHER:
				label = LegacyPhoneTypeLabels.otherLabel;
				break;
			// A custom type gets the shared custom resource label, since the row's own label is
			// not queried.
			case People.Phones.TYPE_CUSTOM:
				label = LegacyPhoneTypeLabels.customLabel;
				break;
			// Unknown type codes leave the entry's type null.
			default:
				label = null;
				break;
		}
		
		return label;
	}
}
