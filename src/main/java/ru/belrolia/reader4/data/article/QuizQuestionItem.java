/*
 * Serializable value object for one quiz question: id, text, a type string, its answers, a
 * completion text, a background image URL and cover media. Fields are set only through the full
 * constructor; the no-argument constructor leaves all of them null. Equality and hashing both
 * cover all seven fields, so two questions are equal only when every field matches, with null
 * matching only null.
 */
package ru.belrolia.reader4.data.article;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import ru.belrolia.riadata.core.model.Media;

public class QuizQuestionItem implements Serializable {

    private String mId;
    private String mText;
    /**
     * Own type string of the question, separate from the body item type in BaseBodyItem, which
     * this class does not extend.
     */
    private String mType;
    private ArrayList<AnswerItem> mAnswers;
    private String mCompleteAnswer;

    private String mBgImageUrl;
    private Media mCover;

    public QuizQuestionItem() {
    }

    public QuizQuestionItem(String id, String text, String type, ArrayList<AnswerItem> answers,
                            String completeAnswer, String bgImageUrl, Media cover) {
        this.mId = id;
        this.mText = text;
        this.mType = type;
        this.mAnswers = answers;
        this.mCompleteAnswer = completeAnswer;
        this.mBgImageUrl = bgImageUrl;
        this.mCover = cover;
    }

    public String getId() {
        return mId;
    }

    public String getText() {
        return mText;
    }

    public String getType() {
        return mType;
    }

    /**
     * Returns the stored list itself, so callers that modify it change this question.
     */
    public ArrayList<AnswerItem> getAnswers() {
        return mAnswers;
    }

    public String getCompleteAnswer() {
        return mCompleteAnswer;
    }

    public String getBgImageUrl() {
        return mBgImageUrl;
    }

    public Media getCover() {
        return mCover;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        QuizQuestionItem that = (QuizQuestionItem) o;
        return Objects.equals(mId, that.mId) &&
               Objects.equals(mText, that.mText) &&
               Objects.equals(mType, that.mType) &&
               Objects.equals(mAnswers, that.mAnswers) &&
               Objects.equals(mCompleteAnswer, that.mCompleteAnswer) &&
               Objects.equals(mBgImageUrl, that.mBgImageUrl) &&
               Objects.equals(mCover, that.mCover);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mId, mText, mType, mAnswers, mCompleteAnswer, mBgImageUrl, mCover);
    }
}
