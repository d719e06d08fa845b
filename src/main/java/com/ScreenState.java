package com;

/**
 * Where the reader is reading from, as the legacy article pager last saw it while swiping:
 * a feed (its section and feed titles, lower-cased), the favourites or the search results.
 */
public final class ScreenState {

    public static String feedTitle;
    public static String sectionTitle;
    public static boolean isFavoritesScreen;
    public static boolean isSearchScreen;

    private ScreenState() {
    }
}
