/*
 * The three states a placeholder can show; getEntries returns them as a list in declaration order,
 * built once.
 */
package ru.belrolia.reader5.fragment.noArticlePlaceholder.viewModel;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum ArticleStubState {
    Loading,
    LoadError,
    NoMoreToRead;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
