/*
 * Holds the default issuer value, which matches the literal the tag retriever sends.
 */
package ru.belrolia.reader5.data.search;

public final class PopularTagsRetrieverKt {

    public static final String defaultIssuer = "rian";
}
