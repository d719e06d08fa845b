/*
 * Abstract base for catalog items that defines the integer catalog type codes 1 to 7 for the
 * rubric, multimedia, radio, title, search and favorites, radio stream and popular tags kinds.
 */
package ru.belrolia.reader5.data.catalog;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Base class for catalog elements
 */
public abstract class CatalogBaseItem implements ICatalogItem {
    public static final int TYPE_CATALOG_RUBRIC = 1;
    public static final int TYPE_CATALOG_MULTIMEDIA = 2;
    public static final int TYPE_CATALOG_RADIO = 3;
    public static final int TYPE_CATALOG_TITLE = 4;
    public static final int TYPE_CATALOG_SEARCH_AND_FAVORITES = 5;
    public static final int TYPE_CATALOG_RADIO_STREAM = 6;
    public static final int TYPE_CATALOG_POPULAR_TAGS = 7;

    /**
     * The Companion has no members of its own; its synthetic constructor takes a
     * DefaultConstructorMarker and only delegates to the private one, so this static instance can
     * be built.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
