/*
 * Supplies a list of contact entries; ContactResolver picks one implementation per contacts API.
 */
package com.km.totalrecall.contacts;

import java.util.ArrayList;

public interface ContactSource
{
	public ArrayList<ContactEntry> getContacts();
}
