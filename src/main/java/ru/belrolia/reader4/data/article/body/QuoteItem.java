/*
 * Body item pairing a quote text with its Author, with the string type "quote" and integer type
 * 90. Equality adds both fields to the base-class comparison, and hashCode mixes the same values,
 * so the two stay consistent.
 */
package ru.belrolia.reader4.data.article.body;

import java.util.Objects;

import ru.belrolia.reader4.data.article.Author;

public class QuoteItem extends BaseBodyItem {
    private String mQuote;
    private Author mAuthor;

    public QuoteItem() {
        mType = "quote";
    }

    /**
     * Calls this() first, so mType is "quote" before the fields are stored.
     */
    public QuoteItem(String quote, Author author) {
        this();
        this.mQuote = quote;
        this.mAuthor = author;
    }

    public Author getAuthor() {
        return mAuthor;
    }

    @Override
    public int getIntType() {
        return 90;
    }

    public String getQuote() {
        return mQuote;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        QuoteItem quoteItem = (QuoteItem) o;
        return Objects.equals(mQuote, quoteItem.mQuote) &&
               Objects.equals(mAuthor, quoteItem.mAuthor);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), mQuote, mAuthor);
    }
}
