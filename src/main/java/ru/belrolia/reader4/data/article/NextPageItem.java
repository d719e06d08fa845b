/*
 * Represents the control for loading the next portion of items in a separate block, identified by
 * a complex id, and tracks whether a load is running.
 */
package ru.belrolia.reader4.data.article;

import java.util.Objects;

import ru.belrolia.riadata.core.model.IArticle;

/**
 * Сущность для индикатора ручной подгрузки следующей пачки заитересов
 * в отдельном блоке (не в хронологии с остальными блоками).
 */
public class NextPageItem implements IArticle {

    private String mId;
    private String mComplexId;
    private String mQueryValue;
    private boolean isInProgress;

    public NextPageItem() {}

    /**
     * Builds the id from the complex id plus the current time in milliseconds, so "feed" at 1234
     * gives "feed1234". Two items made in the same millisecond for the same complex id share an
     * id.
     */
    public NextPageItem(String complexId) {
        mId = complexId + System.currentTimeMillis();
        mComplexId = complexId;
    }

    /**
     * Includes isInProgress, so calling setInProgress changes both equality and the hash code of
     * the same item.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NextPageItem that = (NextPageItem) o;
        return isInProgress == that.isInProgress &&
                Objects.equals(mId, that.mId) &&
                Objects.equals(mComplexId, that.mComplexId) &&
                Objects.equals(mQueryValue, that.mQueryValue);
    }

    public String getComplexId() {
        return mComplexId;
    }

    public String getId() {
        return mId;
    }

    public String getQueryValue() {
        return mQueryValue;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mId, mComplexId, mQueryValue, isInProgress);
    }

    public boolean isInProgress() {
        return isInProgress;
    }

    public void setInProgress(boolean inProgress) {
        isInProgress = inProgress;
    }
}
