/*
 * Body item standing for an article's comments block, identified by issuer and article id, with
 * fixed code 400 and the class's simple name as its type string.
 */
package ru.belrolia.reader4.data.article.body;

public class CommentsBodyItem extends BaseBodyItem {

    private static final String TAG = CommentsBodyItem.class.getSimpleName();

    private String mArticleId;
    private String mArticleIssuer;

    public CommentsBodyItem() {
        mType = TAG;
    }

    /**
     * Calling this() first sets mType before the fields are filled.
     */
    public CommentsBodyItem(String articleIssuer, String articleId) {
        this();
        mArticleIssuer = articleIssuer;
        mArticleId = articleId;
    }

    public String getArticleId() {
        return mArticleId;
    }

    public String getArticleIssuer() {
        return mArticleIssuer;
    }

    @Override
    public int getIntType() {
        return 400;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // instanceof lets subclass instances compare equal; only the article id is compared, so
        // items with different issuers but the same id are equal.
        if (!(o instanceof CommentsBodyItem)) {
            return false;
        }

        CommentsBodyItem bodyItem = (CommentsBodyItem) o;

        return mArticleId.equals(bodyItem.mArticleId);
    }

    @Override
    public int hashCode() {
        // The article id must be non-null here. Like equals, the hash depends only on the article
        // id.
        return mArticleId.hashCode();
    }

}
