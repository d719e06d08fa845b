/*
 * Body item holding a single title, typed by its simple class name and integer type 170.
 */
package ru.belrolia.reader4.data.article.body;

public class TitleItem extends BaseBodyItem {
    private static final String TAG = TitleItem.class.getSimpleName();
    private String mTitle;

    public TitleItem() {
        mType = TAG;
    }

    public TitleItem(String title) {
        mType = TAG;
        mTitle = title;
    }

    @Override
    public int getIntType() {
        return 170;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Equality and hash depend only on mTitle, and equals accepts subclasses through instanceof.
     * Two items whose titles are both null are equal.
     */
    @Override
    public int hashCode() {
        return mTitle != null ? mTitle.hashCode() : 0;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;

        if (!(o instanceof TitleItem)) return false;

        TitleItem titleItem = (TitleItem) o;

        return mTitle != null ? mTitle.equals(titleItem.mTitle) : titleItem.mTitle == null;
    }
}
