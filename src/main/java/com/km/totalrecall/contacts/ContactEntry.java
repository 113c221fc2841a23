/*
 * Holds one phone contact or call-log row as a name, a number and a type label, plus a flag and a
 * tag that stay in memory only. Every setter except setFlagged returns the entry, so calls can be
 * chained.
 */
package com.km.totalrecall.contacts;

import com.km.strings.StringDecoder;

public class ContactEntry
{
	/**
	 * JSON keys that ContactJsonConverter uses for the three fields it serializes.
	 */
	public static final String KEY_NAME = StringDecoder.decode("");
	public static final String KEY_NUMBER = StringDecoder.decode("");
	public static final String KEY_TYPE = StringDecoder.decode("");
	
	private String name;
	private String number;
	private String type;
	/**
	 * ContactJsonConverter does not write flagged or tag, so both are lost in a JSON round trip.
	 */
	private boolean flagged;
	private Object tag;
	
	public ContactEntry(String name, String number, String type)
	{
		super();
		this.name = name;
		this.number = number;
		this.type = type;
	}
	
	public ContactEntry()
	{}
	
	public String getName()
	{
		return name;
	}
	
	public ContactEntry setName(String name)
	{
		this.name = name;
		return this;
	}
	
	public String getNumber()
	{
		return number;
	}
	
	public ContactEntry setNumber(String number)
	{
		this.number = number;
		return this;
	}
	
	public String getType()
	{
		return type;
	}
	
	public boolean isFlagged()
	{
		return flagged;
	}
	
	public void setFlagged(boolean flagged)
	{
		this.flagged = flagged;
	}
	
	public ContactEntry setType(String type)
	{
		this.type = type;
		return this;
	}
	
	public Object getTag()
	{
		return tag;
	}
	
	public ContactEntry setTag(Object tag)
	{
		this.tag = tag;
		return this;
	}
}
