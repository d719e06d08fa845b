/*
 * Base body item carrying a type string and mapping it to an integer code, with equality and hash
 * based only on that string. Subclasses set mType in their constructors or replace getIntType with
 * a fixed code.
 */
package ru.belrolia.reader4.data.article.body;

import ru.belrolia.reader4.data.article.IBodyItem;

/**
 * базовый класс тип в ленте (body)
 */
public class BaseBodyItem implements IBodyItem {

    // этим типом помечается первый медиабандл в статье
    public static final String TEXT_TYPE_FIRST_MEDIA = "first_media";

    private static final long serialVersionUID = -7824261735703024588L;

    protected String mType;

    @Override
    public String getType() {
        return mType;
    }

    @Override
    public int getIntType() {
        int type = 0;
        // Matching ignores case, so "HTML" also gives 10; a null or unrecognised type falls
        // through to 0 because equalsIgnoreCase returns false for null.
        if ("html".equalsIgnoreCase(mType)) {
            type = 10;
        } else if ("article".equalsIgnoreCase(mType)) {
            type = 20;
        } else if ("media".equalsIgnoreCase(mType)) {
            type = 30;
        } else if (TEXT_TYPE_FIRST_MEDIA.equalsIgnoreCase(mType)) {
            type = 80;
        } else if ("externalWeb".equalsIgnoreCase(mType)) {
            type = 45;
        }
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        BaseBodyItem that = (BaseBodyItem) o;

        if (mType != null ? !mType.equals(that.mType) : that.mType != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return mType != null ? mType.hashCode() : 0;
    }
}
