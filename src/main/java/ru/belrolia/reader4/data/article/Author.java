/*
 * Describes an article author as a body item: display name, position and avatar, plus where the
 * author stands in a run of authors, recorded with the IN_LIST_OF_ARTICLES constants. Both
 * constructors set the inherited type to the class simple name, "Author".
 */
package ru.belrolia.reader4.data.article;

import java.io.Serializable;
import java.util.Objects;

import ru.belrolia.reader4.data.article.body.BaseBodyItem;
import ru.belrolia.riadata.core.model.Media;

/**
 * Сущность автора статьи.
 */
public class Author extends BaseBodyItem implements Serializable {

    public static final int IN_LIST_OF_ARTICLES_UNDEFINED = 0;
    public static final int IN_LIST_OF_ARTICLES_ALONE = 1;
    public static final int IN_LIST_OF_ARTICLES_FIRST = 2;
    public static final int IN_LIST_OF_ARTICLES_MIDDLE = 3;
    public static final int IN_LIST_OF_ARTICLES_LAST = 4;

    private String mDisplayName;
    private String mPosition;
    private Media mAvatar;

    /**
     * Defaults to UNDEFINED until setInListOfAuthors assigns one of the position constants.
     */
    private int mInListOfAuthors = IN_LIST_OF_ARTICLES_UNDEFINED;

    public Author() {
        mType = Author.class.getSimpleName();
    }

    public Author(String displayName, String position, Media avatar) {
        this.mDisplayName = displayName;
        this.mPosition = position;
        this.mAvatar = avatar;

        mType = Author.class.getSimpleName();
    }

    /**
     * Compares only name, position and avatar and ignores the list position, so the same author
     * marked FIRST and marked LAST counts as equal; hashCode uses the same three fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Author author = (Author) o;
        return Objects.equals(mDisplayName, author.mDisplayName) &&
                Objects.equals(mPosition, author.mPosition) &&
                Objects.equals(mAvatar, author.mAvatar);
    }

    public Media getAvatar() {
        return mAvatar;
    }

    public int getInListOfAuthors() {
        return mInListOfAuthors;
    }

    /**
     * Fixed numeric type code for author items.
     */
    @Override
    public int getIntType() {
        return 350;
    }

    public String getName() {
        return mDisplayName;
    }

    public String getPosition() {
        return mPosition;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mDisplayName, mPosition, mAvatar);
    }

    public void setInListOfAuthors(int inListOfAuthors) {
        mInListOfAuthors = inListOfAuthors;
    }
}
