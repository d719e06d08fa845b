/*
 * Deprecated holder for a single int constant; the private constructor blocks instances.
 */
package com;

@Deprecated
public final class LegacyFlags {
    @Deprecated
    public static final int LEGACY_FLAG = 512;

    private LegacyFlags() {
    }
}
