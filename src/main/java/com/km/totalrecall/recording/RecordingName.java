/*
 * Wraps a recording's label, and toString returns it unchanged, null included.
 */
package com.km.totalrecall.recording;

/**
 * Name label of a recording
 */
public class RecordingName {

    private String label;

    public RecordingName(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
