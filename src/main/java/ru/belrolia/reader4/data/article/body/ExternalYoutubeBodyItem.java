/*
 * Embedded video item defined by an original id and an origin URL, with type code 70. Both values
 * come only from the two-argument constructor, since there are no setters. The no-argument
 * constructor leaves both null.
 */
package ru.belrolia.reader4.data.article.body;

import java.util.Objects;

public class ExternalYoutubeBodyItem extends ExternalBaseBodyItem {

    private String mOriginalId;

    private String mOriginUrl;

    public ExternalYoutubeBodyItem() {}

    public ExternalYoutubeBodyItem(String originalId, String originUrl) {
        mOriginalId = originalId;
        mOriginUrl = originUrl;
    }

    @Override
    public int getIntType() {
        return 70;
    }

    public String getOriginalId() {
        return mOriginalId;
    }

    public String getOriginUrl() {
        return mOriginUrl;
    }

    /**
     * Two items are equal when their superclass state matches and both the id and the URL match
     * null-safely.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ExternalYoutubeBodyItem that = (ExternalYoutubeBodyItem) o;
        return Objects.equals(mOriginalId, that.mOriginalId) &&
                Objects.equals(mOriginUrl, that.mOriginUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mOriginalId, mOriginUrl);
    }

}
