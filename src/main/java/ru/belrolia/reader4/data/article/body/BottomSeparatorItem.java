package ru.belrolia.reader4.data.article.body;

/**
 * Separator that closes an article body. It has a fixed view type of 470.
 */
public final class BottomSeparatorItem extends BaseBodyItem {

    public BottomSeparatorItem() {
        mType = BottomSeparatorItem.class.getSimpleName();
    }

    @Override
    public int getIntType() {
        return 470;
    }
}
