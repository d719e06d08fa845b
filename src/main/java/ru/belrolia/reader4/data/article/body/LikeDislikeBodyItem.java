/*
 * Holds like and dislike state for an article: its id, issuer and URL, the like and dislike
 * counts, a selected state and a creation timestamp. The counts and the selected state have only
 * getters, and nothing in this class assigns them, so they stay 0 in items built here. Both
 * constructors set mType to the value of TAG, and getIntType returns 190.
 */
package ru.belrolia.reader4.data.article.body;

public class LikeDislikeBodyItem extends BaseBodyItem {
    private static final String TAG = "LikeDislikeBodyItem";
    private long mTimestamp;
    private String mArticleId;

    private String mArticleIssuer;
    private String mArticleUrl;
    private int mLike;
    private int mDislike;
    private int mSelectedState;

    public LikeDislikeBodyItem(String articleId, String articleIssuer, String articleUrl) {
        // this() sets mType first. The timestamp is taken at construction, so two items built for
        // the same article in different milliseconds are not equal.
        this();
        mTimestamp = System.currentTimeMillis();
        mArticleId = articleId;
        mArticleIssuer = articleIssuer;
        mArticleUrl = articleUrl;
    }

    /**
     * Does not call super.equals and ignores mArticleUrl. Two items that differ only in URL or in
     * superclass state therefore compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LikeDislikeBodyItem that = (LikeDislikeBodyItem) o;

        if (mLike != that.mLike) return false;
        if (mDislike != that.mDislike) return false;
        if (mTimestamp != that.mTimestamp) return false;
        if (mSelectedState != that.mSelectedState) return false;
        if (mArticleId != null ? !mArticleId.equals(that.mArticleId) : that.mArticleId != null)
            return false;
        return mArticleIssuer != null ? mArticleIssuer.equals(that.mArticleIssuer) : that.mArticleIssuer == null;

    }

    @Override
    public int hashCode() {
        // Manual hash that folds in the same fields as equals, multiplying by 31 at each step. The
        // long timestamp is reduced to an int by XORing its high and low 32 bits.
        int result = mArticleId != null ? mArticleId.hashCode() : 0;
        result = 31 * result + (mArticleIssuer != null ? mArticleIssuer.hashCode() : 0);
        result = 31 * result + mLike;
        result = 31 * result + mDislike;
        result = 31 * result + (int) (mTimestamp ^ (mTimestamp >>> 32));
        result = 31 * result + mSelectedState;
        return result;
    }

    public String getArticleId() {
        return mArticleId;
    }

    public String getArticleIssuer() {
        return mArticleIssuer;
    }

    public String getArticleUrl() {
        return mArticleUrl;
    }

    public int getLike() {
        return mLike;
    }

    public int getDislike() {
        return mDislike;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public int getSelectedState() {
        return mSelectedState;
    }

    public LikeDislikeBodyItem() {
        mType = TAG;
    }

    @Override
    public int getIntType() {
        return 190;
    }
}
