/*
 * Describes the publisher of a piece as a body item: the id and title come from the constructor,
 * while the country, media and origin description come from setters.
 */
package ru.belrolia.reader4.data.article;

import ru.belrolia.reader4.data.article.body.BaseBodyItem;
import ru.belrolia.riadata.core.model.Media;

/**
 * Сущность издателя материала.
 */
public final class Publisher extends BaseBodyItem {

    public static final int $stable = 8;

    /**
     * Optional values that stay null until the matching setter runs.
     */
    private String countryTitle;
    private Media media;
    private String mTitle;
    private String mId;
    private OriginDesc original;

    /**
     * Sets the inherited type to "publisher", unlike Author, which uses its class name.
     */
    public Publisher(
            String pPublisherId,
            String pPublisherTitle
    ) {
        mId = pPublisherId;
        mTitle = pPublisherTitle;
        mType = "publisher";
    }

    public final String getCountryTitle() {
        return countryTitle;
    }

    public final String getId() {
        return mId;
    }

    /**
     * Fixed numeric type code for publisher items.
     */
    @Override
    public int getIntType() {
        return 440;
    }

    public final Media getMedia() {
        return media;
    }

    public final OriginDesc getOriginal() {
        return original;
    }

    public final String getTitle() {
        return mTitle;
    }

    public final void setCountryTitle(String countryTitle) {
        this.countryTitle = countryTitle;
    }

    public final void setMedia(Media media) {
        this.media = media;
    }

    public final void setOriginal(OriginDesc original) {
        this.original = original;
    }
}
