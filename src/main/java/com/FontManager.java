package com;

/**
 * Short name for the app's font cache, {@link ru.belrolia.reader4.util.FontManager}: the flattened
 * classes call {@code FontManager.getInstance()} without importing it.
 */
public final class FontManager {
    private FontManager() {
    }

    public static ru.belrolia.reader4.util.FontManager getInstance() {
        return ru.belrolia.reader4.util.FontManager.getInstance();
    }
}
