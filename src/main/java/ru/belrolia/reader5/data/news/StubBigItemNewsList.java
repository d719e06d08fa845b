/*
 * A stateless placeholder article with no fields, so every instance equals every other and they
 * all share one hash code and one text form.
 */
package ru.belrolia.reader5.data.news;

import java.util.Objects;

import ru.belrolia.riadata.core.model.IArticle;

/**
 *
 * Article of type StubBigItemNewsList
 */
public final class StubBigItemNewsList implements IArticle
{
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // A null argument gives a null class here, so equals(null) returns false, while any other
        // instance of this exact class matches.
        Class<?> otherClass = o != null ? o.getClass() : null;
        if (!Objects.equals(StubBigItemNewsList.class, otherClass))
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        return StubBigItemNewsList.class.hashCode();
    }

    @Override
    public String toString()
    {
        return "StubBigItemNewsList()";
    }
}
