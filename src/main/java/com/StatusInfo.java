/*
 * Holds a status code together with an optional label and an optional source.
 */
package com;

public final class StatusInfo {

    public final int code;
    public final String label;
    public final String source;

    public int getCode() {
        return code;
    }

    public StatusInfo(int code, String label, String source) {
        this.code = code;
        this.label = label;
        this.source = source;
    }

    // Bits 2 and 4 of the mask leave label and source unset.
    public StatusInfo(int code, String label, String source, int mask, DefaultsMarker marker) {
        // Example: mask 6 gives StatusInfo(code, null, null); bit 1 is not read and marker is
        // ignored.
        this(code, (mask & 2) != 0 ? null : label, (mask & 4) != 0 ? null : source);
    }
}
