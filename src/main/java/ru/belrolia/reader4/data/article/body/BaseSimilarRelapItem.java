package ru.belrolia.reader4.data.article.body;

import java.util.Objects;

import ru.belrolia.reader5.data.recommendation.SimilarArticle;

/**
 * Body block that shows one similar article of the recommendation service, either an article or an
 * ad; the subclasses set the view type.
 */
public class BaseSimilarRelapItem extends BaseBodyItem {
    private static final String TAG = BaseSimilarRelapItem.class.getSimpleName();

    private final SimilarArticle mSimilarArticle;

    public BaseSimilarRelapItem(SimilarArticle similarArticle) {
        mSimilarArticle = similarArticle;
        mType = TAG;
    }

    public SimilarArticle getSimilarArticle() {
        return mSimilarArticle;
    }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) return false;
        return Objects.equals(mSimilarArticle, ((BaseSimilarRelapItem) o).mSimilarArticle);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + Objects.hashCode(mSimilarArticle);
    }

    /** Whether this is the first / the last recommendation of its block (set by whoever builds the block). */
    private boolean theFirstOne;
    private boolean theLastOne;

    public boolean isTheFirstOne() {
        return theFirstOne;
    }

    public void setTheFirstOne(boolean theFirstOne) {
        this.theFirstOne = theFirstOne;
    }

    public boolean isTheLastOne() {
        return theLastOne;
    }

    public void setTheLastOne(boolean theLastOne) {
        this.theLastOne = theLastOne;
    }
}
