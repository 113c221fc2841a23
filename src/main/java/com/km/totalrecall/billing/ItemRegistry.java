/*
 * Collects a billing query's results in two maps keyed by sku: models hold item details and
 * entries hold owned purchases. A second item with the same sku replaces the first. getEntry
 * returns null for a sku that is not owned.
 */
package com.km.totalrecall.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * What a billing query found: item details and owned items, by sku.
 */
public class ItemRegistry {
	private final Map<String, Purchase> models = new HashMap<String, Purchase>();
	private final Map<String, Purchase> entries = new HashMap<String, Purchase>();

	public boolean containsModel(String sku) {
		return models.containsKey(sku);
	}

	public Purchase getModel(String sku) {
		return models.get(sku);
	}

	public RecordEntry getEntry(String sku) {
		return entries.get(sku);
	}

	void addModel(Purchase p) {
		models.put(p.getSku(), p);
	}

	void addEntry(Purchase p) {
		entries.put(p.getSku(), p);
	}
}
