/*
 * Enumerates the supported recording formats and maps each constant to an integer code, a file
 * extension string and an integer encoding value through per-constant switches. fromOrdinal turns
 * a stored ordinal back into a constant, which is how RecordingRecord restores the format column
 * it writes with format.ordinal(), so reordering the constants would change how existing rows are
 * read.
 */
package com.km.totalrecall.recording;

/**
 * Supported audio formats
 */
public enum AudioFormat {
    /**
     * AMR format
     */
    AMR,
    /**
     * .wav format
     */
    WAV,
    /**
     * .mp4 container
     */
    MP4,
    /**
     * .3gp container
     */
    THREE_GPP,
    /**
     * OGG container
     */
    OGG,
    ;

    /**
     * Indexes values() directly; an index that is negative or at least five throws, the exception
     * is swallowed and null is returned, e.g. fromOrdinal(1) gives WAV and fromOrdinal(7) gives
     * null.
     */
    public static AudioFormat fromOrdinal(int format) {
        AudioFormat audioFormat = null;
        try {
            audioFormat = AudioFormat.values()[format];
        }
        catch (Exception ignored) {
        }
        return audioFormat;
    }

    /**
     * Each constant gets a fixed code, e.g. THREE_GPP gives 1 and OGG gives 0; -1 remains only for
     * a constant with no case.
     */
    public int getCode() {
        int rc = -1;
        switch (this) {
            case AMR:
                rc = 3;
                break;
            case WAV:
                rc = 5;
                break;
            case MP4:
                rc = 2;
                break;
            case THREE_GPP:
                rc = 1;
                break;
            case OGG:
                rc = 0;
                break;
        }
        return rc;
    }

    /**
     * Each case replaces the default with the decoded extension string for that format.
     */
    public String getExtension() {
        String ext = com.km.strings.StringDecoder.decode("");
        switch (this) {
            case AMR:
                ext = com.km.strings.StringDecoder.decode("");
                break;
            case WAV:
                ext = com.km.strings.StringDecoder.decode("");
                break;
            case MP4:
                ext = com.km.strings.StringDecoder.decode("");
                break;
            case THREE_GPP:
                ext = com.km.strings.StringDecoder.decode("");
                break;
            case OGG:
                ext = com.km.strings.StringDecoder.decode("");
                break;
        }
        return ext;
    }

    /**
     * The five constants map to distinct values from 4097 to 4101, with -1 left for any constant
     * without a case.
     */
    public int getEncoding() {
        int rc = -1;
        switch (this) {
            case AMR:
                rc = 4098;
                break;
            case WAV:
                rc = 4097;
                break;
            case MP4:
                rc = 4099;
                break;
            case THREE_GPP:
                rc = 4100;
                break;
            case OGG:
                rc = 4101;
                break;
        }
        return rc;
    }
}
