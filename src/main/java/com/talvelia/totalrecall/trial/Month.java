/*
 * Month abbreviations, looked up by exact name or by zero-based index.
 */
package com.talvelia.totalrecall.trial;

public enum Month {
	
	Jan,
	Feb,
	Mar,
	Apr,
	May,
	Jun,
	Jul,
	Aug,
	Sep,
	Oct,
	Nov,
	Dec;
	
	/**
	 * Exact, case-sensitive match on the constant name; returns null when nothing matches.
	 */
	public static Month findByName(String name) {
		for (Month month : Month.values()) {
			if (month.toString().equals(name)) {
				return month;
			}
		}
		return null;
	}
	
	/**
	 * Zero-based, so getName(0) is "Jan"; an index outside 0 to 11 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getName(int index) {
		return values()[index].toString();
	}
}
