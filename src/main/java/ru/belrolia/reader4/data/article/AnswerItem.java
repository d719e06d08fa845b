/*
 * Holds one answer option: its id, its text, whether it is the right one, an annotation and a
 * cover image. Values are set only through the full constructor; the no-argument constructor
 * leaves the strings and the cover null and the flag false.
 */
package ru.belrolia.reader4.data.article;

import java.io.Serializable;
import java.util.Objects;

import ru.belrolia.riadata.core.model.Media;

public class AnswerItem implements Serializable {
    private String mId;
    private String mText;
    private boolean mIsRight;
    private String mAnnotation;
    private Media mCover;

    public AnswerItem() {}

    public AnswerItem(String id, String text, boolean isRight, String annotation, Media cover) {
        mId = id;
        mText = text;
        mIsRight = isRight;
        mAnnotation = annotation;
        mCover = cover;
    }

    public String getId() {
        return mId;
    }

    public String getText() {
        return mText;
    }

    public boolean isRight() {
        return mIsRight;
    }

    public String getAnnotation() {
        return mAnnotation;
    }

    public Media getCover() {
        return mCover;
    }

    /**
     * Equal only when all five fields match, with a null field equal only to null; hashCode covers
     * the same five fields, so the two agree.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final AnswerItem that = (AnswerItem) o;
        return mIsRight == that.mIsRight &&
                Objects.equals(mId, that.mId) &&
                Objects.equals(mText, that.mText) &&
                Objects.equals(mAnnotation, that.mAnnotation) &&
                Objects.equals(mCover, that.mCover);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mId, mText, mIsRight, mAnnotation, mCover);
    }
}
