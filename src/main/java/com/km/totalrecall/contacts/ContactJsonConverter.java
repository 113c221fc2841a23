/*
 * Converts contact lists to and from JSON arrays of objects keyed by ContactEntry's key constants.
 * Only name, number and type are carried, and null fields are left out rather than written.
 */
package com.km.totalrecall.contacts;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactJsonConverter
{
	public static JSONArray toJson(ArrayList<ContactEntry> list) throws JSONException
	{
		JSONArray array = new JSONArray();
		// A null list yields an empty array, not null.
		if (list != null)
		{
			for (ContactEntry entry : list)
			{
				JSONObject object = new JSONObject();
				if (entry.getType() != null)
				{
					object.put(ContactEntry.KEY_TYPE, entry.getType());
				}
				if (entry.getNumber() != null)
				{
					object.put(ContactEntry.KEY_NUMBER, entry.getNumber());
				}
				if (entry.getName() != null)
				{
					object.put(ContactEntry.KEY_NAME, entry.getName());
				}
				
				array.put(object);
			}
		}
		
		return array;
	}
	
	public static ArrayList<ContactEntry> fromJson(JSONArray array) throws JSONException
	{
		ArrayList<ContactEntry> list = new ArrayList<ContactEntry>();

		if (array != null)
		{
			for (int iterator = 0; iterator < array.length(); iterator++)
			{
				ContactEntry entry = new ContactEntry();
				// getJSONObject throws JSONException for an element that is not an object, which
				// aborts the whole conversion.
				JSONObject object = array.getJSONObject(iterator);
				if (object != null)
				{
					// A missing key leaves that field null, so an empty object becomes an entry
					// with all fields null.
					if (object.has(ContactEntry.KEY_NUMBER))
					{
						entry.setNumber(object.getString(ContactEntry.KEY_NUMBER));
					}
					if (object.has(ContactEntry.KEY_TYPE))
					{
						entry.setType(object.getString(ContactEntry.KEY_TYPE));
					}
					if (object.has(ContactEntry.KEY_NAME))
					{
						entry.setName(object.getString(ContactEntry.KEY_NAME));
					}

					list.add(entry);
				}
			}
		}
		else
		{
			// Null input gives null here, while toJson turns a null list into an empty array.
			return null;
		}

		return list;
	}
}
