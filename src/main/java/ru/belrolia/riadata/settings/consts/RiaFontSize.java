/*
 * Five font-size steps, from S to XXL, with ordinals 0 to 4 and a cached entries list in
 * declaration order.
 */
package ru.belrolia.riadata.settings.consts;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum RiaFontSize {
    S,
    M,
    L,
    XL,
    XXL;

    private static final EnumEntries<RiaFontSize> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<RiaFontSize> getEntries() {
        return $ENTRIES;
    }
}
