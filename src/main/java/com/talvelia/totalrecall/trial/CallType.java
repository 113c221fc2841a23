package com.talvelia.totalrecall.trial;

/**
 * Enumeration for call types, used to choose which type of call to record
 * 
 */
public enum CallType {

	NONE,
	IN,
	OUT,
	BOTH,
	USER;

	/**
	 * Depends on declaration order, so reordering constants changes the mapping of stored
	 * ordinals. Negative or too-large values return null.
	 */
	public static CallType fromOrdinal(final int callType) {
		CallType type = null;
		try {
			// Out-of-range ordinals yield null
			type = CallType.values()[callType];
		} catch (final Exception e) {
		}
		return type;
	}
}
