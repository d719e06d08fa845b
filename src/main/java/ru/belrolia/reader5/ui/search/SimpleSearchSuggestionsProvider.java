/*
 * Recent-search suggestions provider that registers itself under its own canonical class name as
 * authority.
 */
package ru.belrolia.reader5.ui.search;

import android.content.SearchRecentSuggestionsProvider;

public final class SimpleSearchSuggestionsProvider extends SearchRecentSuggestionsProvider {

    public static final Companion Companion = new Companion();

    private static final String AUTHORITY = SimpleSearchSuggestionsProvider.class.getCanonicalName();
    /**
     * 1 matches SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES.
     */
    private static final int MODE = 1;

    public SimpleSearchSuggestionsProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }

    /**
     * Exposes the authority and mode so other code can pass the same values.
     */
    public static final class Companion {

        private Companion() {
        }

        public final String getAUTHORITY() {
            return AUTHORITY;
        }

        public final int getMODE() {
            return MODE;
        }
    }

}
