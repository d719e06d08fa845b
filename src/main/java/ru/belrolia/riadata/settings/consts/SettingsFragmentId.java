/*
 * Sixteen settings screen identifiers, with NONE first at ordinal 0. getEntries returns one shared
 * list built from values() at class load, and inserting a constant shifts the ordinals of every
 * later constant.
 */
package ru.belrolia.riadata.settings.consts;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum SettingsFragmentId {
    NONE,
    REQUEST_SIGN_IN,
    REQUEST_SIGN_UP,
    USER_ACCOUNT,
    FONT_CHANGE,
    SUPPORT,
    DECOR,
    AUTO_UPDATE,
    NOTIFICATIONS,
    AGREEMENT,
    PRIVACY,
    PRIVACY_ANCHOR,
    RULES,
    PASS_RECOVER,
    PASS_CHANGE,
    USER_INFO_UPDATE;

    private static final EnumEntries<SettingsFragmentId> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<SettingsFragmentId> getEntries() {
        return $ENTRIES;
    }
}
