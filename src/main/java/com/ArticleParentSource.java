package com;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that tells where an opened article came from (OpenArticles.mArticleParentSource).
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ArticleParentSource {
}
