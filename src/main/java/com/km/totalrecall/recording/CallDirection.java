package com.km.totalrecall.recording;

/**
 * Direction of the call.
 */
public enum CallDirection {
    /**
     * An incoming call
     */
    IN,
    /**
     * Outgoing call
     */
    OUT,
    /**
     * User-initiated audio record
     */
    USER,
    /**
     * Unknown call status
     */
    NONE,
    ;

    public static CallDirection fromIndex(int index) {
        CallDirection callDirection = null;
        try {
            callDirection = CallDirection.values()[index];
        }
        catch (Exception ignored) {
        }
        return callDirection;
    }
}
