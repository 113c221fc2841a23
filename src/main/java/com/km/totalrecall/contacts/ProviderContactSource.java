/*
 * Reads phone numbers from the ContactsContract Data table, one entry per phone data row, with the
 * contact's display name, the number and a localized type label. Its constructor fills
 * ContractPhoneTypeLabels' static fields, which phoneTypeLabel reads, so a source must be built
 * before labels can be looked up. ContactResolver chooses it from ECLAIR on.
 */
package com.km.totalrecall.contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;

import com.km.strings.StringDecoder;

import java.util.ArrayList;

public class ProviderContactSource implements ContactSource
{
	/**
	 * Only these three columns are fetched. getContacts finds each one by name with
	 * getColumnIndex, so their order here does not matter.
	 */
	private static final String[] PROJECTION =
			// @formatter:off
			new String[] {
					Phone.DISPLAY_NAME
				  , Phone.TYPE
				  , Phone.NUMBER,
			};
			// @formatter:on

	private final ContentResolver resolver;
	
	public ProviderContactSource(Context context)
	{
		resolver = context.getContentResolver();
		
		// Built only for its side effect of loading the static labels; the instance itself is
		// discarded.
		new ContractPhoneTypeLabels(context);
	}
	
	@Override
	public ArrayList<ContactEntry> getContacts()
	{
		// Returns an empty list, not null, when no cursor is returned.
		ArrayList<ContactEntry> entries = new ArrayList<ContactEntry>();
		// The selection is built from Data.MIMETYPE and Phone.CONTENT_ITEM_TYPE joined by decoded
		// strings. There are no selection arguments and no sort order, so rows come in the
		// provider's default order.
		Cursor cursor = resolver.query(
		// @formatter:off
				Data.CONTENT_URI,
				PROJECTION,
				Data.MIMETYPE + StringDecoder.decode("") + Phone.CONTENT_ITEM_TYPE + StringDecoder.decode(""),
				null,
				null);
		// @formatter:on
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				ContactEntry entry = new ContactEntry();
				
				entry.setName(cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME)));
				entry.setNumber(cursor.getString(cursor.getColumnIndex(Phone.NUMBER)));
				entry.setType(phoneTypeLabel(cursor.getInt(cursor.getColumnIndex(Phone.TYPE))));
				
				entries.add(entry);
			}
			cursor.close();
		}
		
		return entries;
	}
	
	/**
	 * Maps each of the twenty handled Phone type codes to its label. Phone.TYPE_CUSTOM and unknown
	 * codes fall to the default and give null.
	 */
	private String phoneTypeLabel(int type)
	{
		String label;
		
		switch (type)
		{
			case Phone.TYPE_HOME:
				label = ContractPhoneTypeLabels.homeLabel;
				break;
			case Phone.TYPE_MOBILE:
				label = ContractPhoneTypeLabels.mobileLabel;
				break;
			case Phone.TYPE_WORK:
				label = ContractPhoneTypeLabels.workLabel;
				break;
			case Phone.TYPE_FAX_WORK:
				label = ContractPhoneTypeLabels.faxWorkLabel;
				break;
			case Phone.TYPE_FAX_HOME:
				label = ContractPhoneTypeLabels.faxHomeLabel;
				break;
			case Phone.TYPE_PAGER:
				label = ContractPhoneTypeLabels.pagerLabel;
				break;
			case Phone.TYPE_OTHER:
				label = ContractPhoneTypeLabels.otherLabel;
				break;
			case Phone.TYPE_CALLBACK:
				label = ContractPhoneTypeLabels.callbackLabel;
				break;
			case Phone.TYPE_CAR:
				label = ContractPhoneTypeLabels.carLabel;
				break;
			case Phone.TYPE_COMPANY_MAIN:
				label = ContractPhoneTypeLabels.companyMainLabel;
				break;
			case Phone.TYPE_ISDN:
				label = ContractPhoneTypeLabels.isdnLabel;
				break;
			case Phone.TYPE_MAIN:
				label = ContractPhoneTypeLabels.mainLabel;
				break;
			case Phone.TYPE_OTHER_FAX:
				label = ContractPhoneTypeLabels.otherFaxLabel;
				break;
			case Phone.TYPE_RADIO:
				label = ContractPhoneTypeLabels.radioLabel;
				break;
			case Phone.TYPE_TELEX:
				label = ContractPhoneTypeLabels.telexLabel;
				break;
			case Phone.TYPE_TTY_TDD:
				label = ContractPhoneTypeLabels.ttyTtdLabel;
				break;
			case Phone.TYPE_WORK_MOBILE:
				label = ContractPhoneTypeLabels.workMobileLabel;
				break;
			case Phone.TYPE_WORK_PAGER:
				label = ContractPhoneTypeLabels.workPagerLabel;
				break;
			case Phone.TYPE_ASSISTANT:
				label = ContractPhoneTypeLabels.assistantLabel;
				break;
			case Phone.TYPE_MMS:
				label = ContractPhoneTypeLabels.mmsLabel;
				break;
			default:
				label = null;
				break;
		}
		
		return label;
	}
}
