package ru.belrolia.reader5.dialog.update;

import com.en2;

import kotlin.enums.EnumEntriesKt;

public enum UpdateDialogType {
    FIRST_TIME_UPDATE,
    REGULAR_UPDATE,
    INSTALL_APK;

    /**
     * The entries list is built once from values(), so it follows declaration order; reordering
     * constants changes what callers iterate.
     */
    public static en2 getEntries() {
        return $ENTRIES;
    }

    private static final en2 $ENTRIES = EnumEntriesKt.enumEntries(values());
}
