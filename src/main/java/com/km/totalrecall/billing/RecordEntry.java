package com.km.totalrecall.billing;

/**
 * An owned item: its id (the sku) and purchase time.
 */
public interface RecordEntry {
	public String getId();

	public String getTimestamp();
}
