/*
 * Declares two shared string key constants and nothing else.
 */
package ru.belrolia.reader5.fragment.dialog;

import org.jetbrains.annotations.NotNull;

public final class BottomSheetArticlesKt {

    @NotNull
    public static final String ONE_ARTICLE_KEY = "is_one_article";

    @NotNull
    public static final String WEB_ARTICLE_KEY = "is_web_article";
}
