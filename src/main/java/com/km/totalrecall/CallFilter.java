/*
 * Enumerates the call filter choices, which are stored as ordinals in preferences.
 */
package com.km.totalrecall;

public enum CallFilter {
    ALL, INCOMMING, OUTGOING, LISTONLY, EXCLUDELIST, MANUAL;

    /* Returns null for an out-of-range value. */
    public static CallFilter fromOrdinal(int value) {
        CallFilter mode = null;
        try {
            // A negative value or one of 6 or more throws, and the catch turns that into null; for
            // example, 2 gives OUTGOING.
            mode = values()[value];
        } catch (Exception e) {
        }
        return mode;
    }

}
