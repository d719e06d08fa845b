/*
 * Groups several ArticleShort items into one list entry tied to a block, so the whole bundle acts
 * as a single IArticle.
 */
package ru.belrolia.reader4.data.article;

import java.util.ArrayList;
import java.util.Objects;

import ru.belrolia.reader4.data.hs.Block;
import ru.belrolia.riadata.core.model.IArticle;

/**
 * Сущность группы статей в списке статей (в блоке).
 */
public class ArticleShortBundle implements IArticle {

    private Block mBlock;

    /**
     * Starts empty so addToBundle works right after the no-argument constructor; calling
     * setBundle(null) makes later addToBundle calls throw NullPointerException.
     */
    private ArrayList<ArticleShort> mBundle = new ArrayList<>();

    public ArticleShortBundle() {}

    public void addToBundle(ArticleShort articleShort) { mBundle.add(articleShort); }

    /**
     * The comparison is order-sensitive: the same articles in another order, or under another
     * block, are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ArticleShortBundle that = (ArticleShortBundle) o;
        return Objects.equals(mBundle, that.mBundle) &&
                Objects.equals(mBlock, that.mBlock);
    }

    public Block getBlock() {
        return mBlock;
    }

    /**
     * Returns the live list, so changes made through it show up in this bundle.
     */
    public ArrayList<ArticleShort> getBundle() {
        return mBundle;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mBundle, mBlock);
    }

    public void setBlock(Block block) {
        mBlock = block;
    }

    public void setBundle(ArrayList<ArticleShort> bundle) {
        mBundle = bundle;
    }
}
