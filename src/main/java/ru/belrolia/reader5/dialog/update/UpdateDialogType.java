/*
 * Lists the three kinds of update dialog; getEntries returns them as a list in declaration order,
 * built once from values().
 */
package ru.belrolia.reader5.dialog.update;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum UpdateDialogType {
    FIRST_TIME_UPDATE,
    REGULAR_UPDATE,
    INSTALL_APK;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
