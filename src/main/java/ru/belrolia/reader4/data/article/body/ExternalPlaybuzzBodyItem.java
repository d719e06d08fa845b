/*
 * Embedded item made of an origin URL, a title and a description, with type code 130. No setters
 * exist, so only the three-argument constructor fills these fields. The no-argument constructor
 * leaves them null.
 */
package ru.belrolia.reader4.data.article.body;

import java.util.Objects;

public class ExternalPlaybuzzBodyItem extends ExternalBaseBodyItem {

    private String mOriginUrl;

    private String mTitle;

    private String mDescription;

    public ExternalPlaybuzzBodyItem() {}

    public ExternalPlaybuzzBodyItem(String originUrl, String title, String description) {
        mOriginUrl = originUrl;
        mTitle = title;
        mDescription = description;
    }

    @Override
    public int getIntType() {
        return 130;
    }

    public String getOriginUrl() {
        return mOriginUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * Requires the exact same class and equal superclass state, then compares all three strings
     * null-safely, so two null titles count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ExternalPlaybuzzBodyItem that = (ExternalPlaybuzzBodyItem) o;
        return Objects.equals(mOriginUrl, that.mOriginUrl) &&
                Objects.equals(mTitle, that.mTitle) &&
                Objects.equals(mDescription, that.mDescription);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mOriginUrl, mTitle, mDescription);
    }

}
