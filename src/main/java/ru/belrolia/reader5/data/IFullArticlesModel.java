/*
 * Serializable source of an ArticleBundle and the id of its starting article.
 */
package ru.belrolia.reader5.data;

import java.io.Serializable;

import ru.belrolia.reader4.data.article.ArticleBundle;

public interface IFullArticlesModel extends Serializable {

    ArticleBundle getArticles();

    String getStartedArticleId();
}
