package com;

import java.util.HashMap;

/**
 * Scroll positions of the legacy article pages, keyed by article id, for the life of the process.
 * ArticleFragment stores the last visible row in onSaveInstanceState and takes it back out when the
 * page is built again.
 */
public final class ScrollPositionCache {
    public static final ScrollPositionCache INSTANCE = new ScrollPositionCache();

    private final HashMap<String, Integer> positions = new HashMap<>();

    private ScrollPositionCache() {
    }

    public HashMap<String, Integer> getPositions() {
        return positions;
    }
}
