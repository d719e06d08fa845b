/*
 * Body item holding a publish timestamp and a label, typed by its simple class name and integer
 * type 180. Both fields are set only through the two-argument constructor. The no-arg form leaves
 * mPublishedAt at 0 and mLabel null.
 */
package ru.belrolia.reader4.data.article.body;

import java.util.Objects;

public class SeparatorItem extends BaseBodyItem {
    private static final String TAG = SeparatorItem.class.getSimpleName();

    private long mPublishedAt;
    private String mLabel;

    public SeparatorItem() {
        mType = TAG;
    }

    public SeparatorItem(long publishedAt, String label) {
        this();
        this.mPublishedAt = publishedAt;
        this.mLabel = label;
    }

    @Override
    public int getIntType() {
        return 180;
    }

    public String getLabel() {
        return mLabel;
    }

    public long getPublishedAt() {
        return mPublishedAt;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Base-class equality must hold before the timestamp and the label are compared.
        if (!super.equals(o)) return false;
        SeparatorItem that = (SeparatorItem) o;
        return mPublishedAt == that.mPublishedAt &&
               Objects.equals(mLabel, that.mLabel);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mPublishedAt, mLabel);
    }
}
