/*
 * Names seven comment states, from sending outcomes to complaint and block actions, and caches
 * their entries once for getEntries().
 */
package ru.belrolia.reader4.data.comment;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum CommentState {
    SEND_OK,
    SENDING,
    SEND_ERROR,
    SEND_MODERATION,
    COMMENT_COMPLAIN,
    COMMENT_BLOCK_USER,
    COMMENT_BLOCK;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
