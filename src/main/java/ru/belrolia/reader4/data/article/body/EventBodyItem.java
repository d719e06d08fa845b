/*
 * Body item for an event with a title, start time and location, reporting fixed code 300 and using
 * its runtime simple class name as the type string.
 */
package ru.belrolia.reader4.data.article.body;

import java.util.Objects;

public class EventBodyItem extends BaseBodyItem {

    private static final long serialVersionUID = 5902769534080440195L;

    private String mTitle;
    private long mStartAt;
    private LocItem mLocation;


    public EventBodyItem() {
        mType = getClass().getSimpleName();
    }

    /**
     * Delegates to the no-argument constructor first so mType is set before the event fields.
     */
    public EventBodyItem(String eventName, long startAt, LocItem eventLoc) {
        this();
        mTitle = eventName;
        mStartAt = startAt;
        mLocation = eventLoc;
    }

    public String getTitle() {
        return mTitle;
    }

    public long getStartAt() {
        return mStartAt;
    }

    public LocItem getLocation() {
        return mLocation;
    }

    @Override
    public int getIntType() {
        return 300;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Adds the base type-string check; location equality depends on LocItem's own equals.
        if (!super.equals(o)) return false;
        EventBodyItem that = (EventBodyItem) o;
        return mStartAt == that.mStartAt &&
               Objects.equals(mTitle, that.mTitle) &&
               Objects.equals(mLocation, that.mLocation);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mTitle, mStartAt, mLocation);
    }
}
