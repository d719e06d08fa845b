/*
 * Holds one quiz block of an article body: an id, title, cover media, its questions and a list of
 * total-result strings, with value equality over all of them. The no-argument constructor marks
 * the item with the type string "quiz". The full constructor stores the given fields and lists as
 * passed, without copying, so later changes to those lists show through the getters. getIntType
 * ignores the base class mapping and reports a fixed code.
 */
package ru.belrolia.reader4.data.article;

import java.util.ArrayList;
import java.util.Objects;

import ru.belrolia.reader4.data.article.body.BaseBodyItem;
import ru.belrolia.riadata.core.model.Media;

/**
 * Class for quiz object
 */
public class Quiz extends BaseBodyItem {

    private String mId;
    private String mTitle;
    private Media mCover;
    private ArrayList<QuizQuestionItem> mQuestions;
    private ArrayList<String> mTotalResults;

    public Quiz() {
        mType = "quiz";
    }

    public Quiz(String id, String title, Media cover, ArrayList<QuizQuestionItem> questions,
                ArrayList<String> totalResults) {
        this.mId = id;
        this.mTitle = title;
        this.mCover = cover;
        this.mQuestions = questions;
        this.mTotalResults = totalResults;
    }

    /**
     * Returns a fixed code instead of the string-based lookup in BaseBodyItem, so the value does
     * not depend on mType.
     */
    @Override
    public int getIntType() {
        return 95;
    }

    @Override
    public String getType() {
        return mType;
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public Media getCover() {
        return mCover;
    }

    public ArrayList<QuizQuestionItem> getQuestions() {
        return mQuestions;
    }

    public ArrayList<String> getTotalResults() {
        return mTotalResults;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The base check adds mType, so quizzes with equal fields but different type strings are
        // not equal.
        if (!super.equals(o)) return false;
        Quiz quiz = (Quiz) o;
        return Objects.equals(mId, quiz.mId) &&
               Objects.equals(mTitle, quiz.mTitle) &&
               Objects.equals(mCover, quiz.mCover) &&
               Objects.equals(mQuestions, quiz.mQuestions) &&
               Objects.equals(mTotalResults, quiz.mTotalResults);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mId, mTitle, mCover, mQuestions, mTotalResults);
    }
}
