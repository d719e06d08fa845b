/*
 * General-purpose body item holding a subtype, HTML, quote, linked article id, URL, size, post and
 * data URLs, media URL, placeholder and a media list. Its integer code starts from the base
 * mapping of mType and may then be refined by mSubtype. Equality and hashing compare every field
 * declared here but not the inherited mType, so two items with different type strings and
 * identical content are equal.
 */
package ru.belrolia.reader4.data.article.body;

import android.text.TextUtils;

import java.util.ArrayList;

import ru.belrolia.riadata.core.model.Media;

/**
 * класс типо в ленте (body)
 */
public class BodyItem extends BaseBodyItem {

    private String mSubtype; //например твиттер, инстаграм

    private ArrayList<Media> mMedias;

    private String mHtml;

    private String mQuote;
    private String mArticleId;
    private String mUrl;
    private int mWidth;
    private int mHeight;
    private String mPostId;
    private String mPostUrl;
    private String mDataUrl;
    private String mMediaUrl;

    private String mPlaceholder; //картинка placeholder

    public BodyItem() {
    }

    /**
     * Only a base code of 40 is refined by subtype, matched case-insensitively: twitter 50,
     * instagram 60, youtube 70, playbuzz 130, and facebook 150 or 140. Any other base code, 0
     * included, and any unlisted subtype return the base code unchanged; for example type "html"
     * yields 10 whatever the subtype.
     */
    @Override
    public int getIntType() {
        int type = super.getIntType();
        if (type == 0 || type == 40) {
            if (type == 40) {
                if ("twitter".equalsIgnoreCase(mSubtype)) {
                    type = 50;
                } else if ("instagram".equalsIgnoreCase(mSubtype)) {
                    type = 60;
                } else if ("youtube".equalsIgnoreCase(mSubtype)) {
                    type = 70;
                } else if ("playbuzz".equalsIgnoreCase(mSubtype)) {
                    type = 130;
                } else if ("facebook".equalsIgnoreCase(mSubtype)) {
                    // A non-empty URL containing "post.php" gives 150, while a null, empty or
                    // other URL gives 140; TextUtils.isEmpty keeps contains from being called on
                    // null.
                    if (!TextUtils.isEmpty(getUrl()) && getUrl().contains("post.php"))
                        type = 150;
                    else
                        type = 140;
                }
            }
        }
        return type;
    }

    public void setHtml(String html) {
        mHtml = html;
    }

    public String getHtml() {
        return mHtml;
    }

    public String getSubtype() {
        return mSubtype;
    }

    public String getQuote() {
        return mQuote;
    }

    public String getArticleId() {
        return mArticleId;
    }

    public void setArticleId(String articleId) {
        mArticleId = articleId;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public String getPostId() {
        return mPostId;
    }

    public String getPostUrl() {
        return mPostUrl;
    }

    public String getDataUrl() {
        return mDataUrl;
    }

    public String getMediaUrl() {
        return mMediaUrl;
    }

    /**
     * Changes the base type string and so the code from getIntType, but not the result of equals
     * or hashCode.
     */
    public void setType(String type) {
        mType = type;
    }

    /**
     * Stores the list as given without copying; getMedias returns the same reference.
     */
    public void setMedias(ArrayList<Media> medias) {
        mMedias = medias;
    }

    public ArrayList<Media> getMedias() {
        return mMedias;
    }

    public String getPlaceholder() {
        return mPlaceholder;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BodyItem bodyItem = (BodyItem) o;

        // Primitive size fields are checked first; the remaining fields use a null-safe comparison
        // where null equals only null.
        if (mWidth != bodyItem.mWidth) {
            return false;
        }

        if (mHeight != bodyItem.mHeight) {
            return false;
        }

        if (mSubtype != null ? !mSubtype.equals(bodyItem.mSubtype) : bodyItem.mSubtype != null) {
            return false;
        }

        if (mHtml != null ? !mHtml.equals(bodyItem.mHtml) : bodyItem.mHtml != null) {
            return false;
        }

        if (mQuote != null ? !mQuote.equals(bodyItem.mQuote) : bodyItem.mQuote != null) {
            return false;
        }

        if (mArticleId != null ? !mArticleId.equals(bodyItem.mArticleId) : bodyItem.mArticleId != null) {
            return false;
        }

        if (mUrl != null ? !mUrl.equals(bodyItem.mUrl) : bodyItem.mUrl != null) {
            return false;
        }

        if (mPostId != null ? !mPostId.equals(bodyItem.mPostId) : bodyItem.mPostId != null) {
            return false;
        }

        if (mPostUrl != null ? !mPostUrl.equals(bodyItem.mPostUrl) : bodyItem.mPostUrl != null) {
            return false;
        }

        if (mDataUrl != null ? !mDataUrl.equals(bodyItem.mDataUrl) : bodyItem.mDataUrl != null) {
            return false;
        }

        if (mMediaUrl != null ? !mMediaUrl.equals(bodyItem.mMediaUrl) : bodyItem.mMediaUrl != null) {
            return false;
        }

        if (mPlaceholder != null ? !mPlaceholder.equals(bodyItem.mPlaceholder) : bodyItem.mPlaceholder != null) {
            return false;
        }

        return mMedias != null ? mMedias.equals(bodyItem.mMedias) : bodyItem.mMedias == null;
    }

    @Override
    public int hashCode() {
        // Uses a 31-multiplier hash over the same thirteen fields that equals compares, so equal
        // items hash alike; int overflow simply wraps.
        int result = mSubtype != null ? mSubtype.hashCode() : 0;
        result = 31 * result + (mHtml != null ? mHtml.hashCode() : 0);
        result = 31 * result + (mQuote != null ? mQuote.hashCode() : 0);
        result = 31 * result + (mArticleId != null ? mArticleId.hashCode() : 0);
        result = 31 * result + (mUrl != null ? mUrl.hashCode() : 0);
        result = 31 * result + mWidth;
        result = 31 * result + mHeight;
        result = 31 * result + (mPostId != null ? mPostId.hashCode() : 0);
        result = 31 * result + (mPostUrl != null ? mPostUrl.hashCode() : 0);
        result = 31 * result + (mDataUrl != null ? mDataUrl.hashCode() : 0);
        result = 31 * result + (mMediaUrl != null ? mMediaUrl.hashCode() : 0);
        result = 31 * result + (mPlaceholder != null ? mPlaceholder.hashCode() : 0);
        result = 31 * result + (mMedias != null ? mMedias.hashCode() : 0);
        return result;
    }
}
