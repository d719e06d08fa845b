/*
 * Body item for a date and time line, holding a Unix time, an optional publisher, a hide flag and
 * an integer code supplied by the caller. The type string is the runtime simple class name, so a
 * subclass gets its own name.
 */
package ru.belrolia.reader4.data.article.body;

import java.util.Objects;

import ru.belrolia.reader4.data.article.Publisher;

public class DateTimeBodyItem extends BaseBodyItem {
    private long mUnixTime;
    private Publisher publisher = null;
    private int mIntType;
    private boolean isHidingDateTime;

    public DateTimeBodyItem() {
        mType = this.getClass().getSimpleName();
    }

    /**
     * The type argument becomes the value of getIntType; the no-argument constructor leaves it 0.
     */
    public DateTimeBodyItem(long unixTime, int type) {
        mType = this.getClass().getSimpleName();
        this.mUnixTime = unixTime;
        this.mIntType = type;
    }

    @Override
    public int getIntType() {
        return mIntType;
    }

    public long getUnixTime() {
        return mUnixTime;
    }

    public Publisher getPublisher() {
        return publisher;
    }

    public void setPublisher(Publisher publisher) {
        this.publisher = publisher;
    }

    public void setHidingDateTime(boolean hidingDateTime) {
        isHidingDateTime = hidingDateTime;
    }

    public boolean isHidingDateTime() {
        return isHidingDateTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Equality covers time, code, hide flag and publisher plus the base type string; publisher
        // may be null on either side.
        if (!super.equals(o)) return false;
        DateTimeBodyItem that = (DateTimeBodyItem) o;
        return mUnixTime == that.mUnixTime &&
               mIntType == that.mIntType &&
               isHidingDateTime == that.isHidingDateTime &&
               Objects.equals(publisher, that.publisher);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mUnixTime, publisher, mIntType, isHidingDateTime);
    }
}
