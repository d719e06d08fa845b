/*
 * Loads full article models for an article and edition, answering through
 * ICallbackArticlesRepository.
 */
package ru.belrolia.reader5.repository.articles;

public interface IArticlesRepository {
    void getArticlesModels(String articleId,
                           String editionId, ICallbackArticlesRepository callback);
}
