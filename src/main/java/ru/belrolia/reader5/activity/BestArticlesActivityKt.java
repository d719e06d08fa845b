/*
 * Holds two string key constants, for the one-article and web-article flags.
 */
package ru.belrolia.reader5.activity;

public final class BestArticlesActivityKt {
    public static final String ONE_ARTICLE_KEY = "is_one_article";
    public static final String WEB_ARTICLE_KEY = "is_web_article";
}
