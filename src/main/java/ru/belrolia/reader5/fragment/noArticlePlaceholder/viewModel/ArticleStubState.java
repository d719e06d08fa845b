package ru.belrolia.reader5.fragment.noArticlePlaceholder.viewModel;

import com.en2;

import kotlin.enums.EnumEntriesKt;

/**
 * Declaration order fixes the ordinal and the order of getEntries.
 */
public enum ArticleStubState {
    Loading,
    LoadError,
    NoMoreToRead;

    public static en2 getEntries() {
        return $ENTRIES;
    }

    private static final en2 $ENTRIES = EnumEntriesKt.enumEntries(values());
}
