/*
 * Serializable contract for catalog entries: a type code, an id and a section name. Its Companion
 * is a factory that turns a display-type string into a multimedia, radio or rubric item, or builds
 * a title item.
 */
package ru.belrolia.reader5.data.catalog;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.List;

public interface ICatalogItem extends Serializable {
    /**
     * These interface constants repeat the Companion's TYPE_RADIO and TYPE_RADIO_STREAM values,
     * and the factory switch matches against the Companion's copies.
     */
    String TYPE_RADIO = "radio";
    String TYPE_RADIO_STREAM = "radiostream";

    Companion Companion = new Companion();

    int getType();

    String getId();

    String getSectionName();

    /**
     * We can create type like radio or multimedia
     * return null if argument is not correct type
     */
    final class Companion {

        private static final String TYPE_RUBRIC = "default";
        private static final String TYPE_MULTIMEDIA = "multimedia";
        public static final String TYPE_RADIO = "radio";
        public static final String TYPE_RADIO_STREAM = "radiostream";

        /**
         * The match is exact and case-sensitive. "multimedia" and "default" need a non-null items
         * list or return null. "radio" and "radiostream" always build a CatalogRadioItem, even
         * when items is null. Any other string returns null.
         */
        public final CatalogBaseItem createFromDisplayType(
                String displayType,
                String id,
                String sectionName,
                List<FeedItem> items,
                String streamUrl
        ) {
            // Only displayType and id must be non-null; sectionName, items and streamUrl may be
            // null.
            Intrinsics.checkNotNullParameter(displayType, "displayType");
            Intrinsics.checkNotNullParameter(id, "id");
            switch (displayType) {
                case TYPE_MULTIMEDIA:
                    return items != null ? new CatalogMultimediaItem(id, sectionName, items) : null;
                case TYPE_RADIO:
                case TYPE_RADIO_STREAM:
                    return new CatalogRadioItem(id, sectionName, items, streamUrl, null, 16, null);
                case TYPE_RUBRIC:
                    return items != null ? new CatalogRubricItem(id, sectionName, items) : null;
                default:
                    return null;
            }
        }

        /**
         * Both id and title must be non-null; each call builds a new item.
         */
        public final CatalogTitleItem createTitleItem(String id, String title) {
            Intrinsics.checkNotNullParameter(id, "id");
            Intrinsics.checkNotNullParameter(title, "title");
            return new CatalogTitleItem(id, title);
        }

        private Companion() {
        }
    }
}
