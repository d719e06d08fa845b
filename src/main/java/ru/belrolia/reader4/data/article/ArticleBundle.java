/*
 * Carries a page of articles as an event, tagged with feed, section and block ids, a flag for
 * whether a next page exists, and a public block reference. Both constructors start with an empty
 * list. The feed id can be set later, while the section and block ids have no setters in this
 * class.
 */
package ru.belrolia.reader4.data.article;

import java.io.Serializable;
import java.util.ArrayList;

import ru.belrolia.reader4.data.hs.Block;
import ru.belrolia.reader4.event.BaseEvent;
import ru.belrolia.riadata.core.model.IArticle;

public class ArticleBundle extends BaseEvent implements Serializable {
    protected String mFeedId;
    protected String mSectionId;
    protected String mBlockId;
    private ArrayList<IArticle> mList;
    private boolean isNextPage;
    public Block block;

    public ArticleBundle() {
        mList = new ArrayList<>();
    }

    public ArticleBundle(String feedId) {
        mFeedId = feedId;
        mList = new ArrayList<>();
    }

    public void setFeedId(String feedId) {
        mFeedId = feedId;
    }

    public String getFeedId() {
        return mFeedId;
    }

    public String getSectionId() {
        return mSectionId;
    }

    public String getBlockId() {
        return mBlockId;
    }

    /**
     * Returns the live list, so callers that add articles change the bundle.
     */
    public ArrayList<IArticle> getList() {
        return mList;
    }

    public void setList(ArrayList<IArticle> list) {
        mList = list;
    }

    public boolean isNextPage() {
        return isNextPage;
    }

    public void setNextPage(boolean nextPage) {
        isNextPage = nextPage;
    }

    /**
     * Guards against a null list, which setList allows, then appends the base event's own string.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("section:").append(mSectionId)
                .append(", feed:").append(mFeedId)
                .append(", block:").append(mBlockId)
                .append(", list ").append(mList != null ? " size:" + mList.size() : "is null");
        return sb.toString() + super.toString();
    }
}
