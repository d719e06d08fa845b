/*
 * A titled text block with an optional cover Media, using type code 290. The no-argument
 * constructor sets mType to "Incision" and the title and body to empty strings, so a bare instance
 * has non-null text but a null cover. The three-argument constructor runs those defaults first and
 * then overwrites them.
 */
package ru.belrolia.reader4.data.article.body;

import java.util.Objects;

import ru.belrolia.riadata.core.model.Media;

public class Incision extends BaseBodyItem {

    private static final long serialVersionUID = 8291487431984189515L;

    private String mBody;

    private String mTitle;

    private Media mCover;

    public Incision() {
        mType = getClass().getSimpleName();
        mBody = "";
        mTitle = "";
    }

    public Incision(String title, String content, Media cover) {
        // Runs the defaults first so that mType is always set. The arguments then replace the
        // empty strings, so passing a null title leaves the title null rather than "".
        this();
        mTitle = title;
        mBody = content;
        mCover = cover;
    }

    @Override
    public int getIntType() {
        return 290;
    }

    public String getBody() {
        return mBody;
    }

    public String getTitle() {
        return mTitle;
    }

    public Media getCover() {
        return mCover;
    }

    /**
     * Compares title, body and cover null-safely after superclass equality. The cover relies on
     * Media.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        Incision incision = (Incision) o;
        return Objects.equals(mTitle, incision.mTitle) &&
                Objects.equals(mBody, incision.mBody) &&
                Objects.equals(mCover, incision.mCover);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mTitle, mBody, mCover);
    }

}
