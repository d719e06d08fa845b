/*
 * Poll body item with an id, a title, an owning article id, an issuer, a list of answers and two
 * image URLs, typed by its simple class name and integer type 280. The full constructor chains to
 * the no-arg one, so mType is set before the other fields. mTimestamp is never assigned in this
 * class and stays 0. getTotalAnswers walks the answer list to sum the votes.
 */
package ru.belrolia.reader4.data.article.body;

import java.util.ArrayList;
import java.util.Objects;

public class Poll extends BaseBodyItem {
    private String mId;
    private String mTitle;
    private String mArticleId;
    private String mIssuer;
    private ArrayList<AnswerPoll> mAnswers;
    private String mCoverUrl;
    private String mBgImageUrl;
    private long mTimestamp;

    /**
     * Sets mType to the class name; the full constructor also calls this one.
     */
    public Poll() {
        mType = this.getClass().getSimpleName();
    }

    public Poll(String id, String title, String articleId, String issuer, ArrayList<AnswerPoll> answers,
                String coverUrl, String bgImageUrl) {
        this();
        this.mId = id;
        this.mTitle = title;
        this.mArticleId = articleId;
        this.mIssuer = issuer;
        this.mAnswers = answers;
        this.mCoverUrl = coverUrl;
        this.mBgImageUrl = bgImageUrl;
    }

    public ArrayList<AnswerPoll> getAnswers() {
        return mAnswers;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public String getId() {
        return mId;
    }

    @Override
    public int getIntType() {
        return 280;
    }

    public String getIssuer() {
        return mIssuer;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getTotalAnswers() {
        // An empty list returns 0 early, and the loop alone would give the same result. Example:
        // answers with 3 and 5 votes total 8.
        if (mAnswers.isEmpty()) return 0;
        int total = 0;
        for (AnswerPoll answerPoll : mAnswers) {
            total += answerPoll.getVotes();
        }
        return total;
    }

    /**
     * Base-class equality must hold first; then the timestamp, the ids, the title, the issuer, the
     * answers and the cover URL are compared. The answer lists are compared element by element
     * through their own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        Poll poll = (Poll) o;
        return mTimestamp == poll.mTimestamp &&
               Objects.equals(mId, poll.mId) &&
               Objects.equals(mTitle, poll.mTitle) &&
               Objects.equals(mArticleId, poll.mArticleId) &&
               Objects.equals(mIssuer, poll.mIssuer) &&
               Objects.equals(mAnswers, poll.mAnswers) &&
               Objects.equals(mCoverUrl, poll.mCoverUrl);
    }

    @Override
    public int hashCode() {
        // Mixes the same fields that equals compares, so equal polls hash alike.
        return Objects.hash(super.hashCode(), mId, mTitle, mArticleId, mIssuer, mAnswers, mCoverUrl, mTimestamp);
    }
}
