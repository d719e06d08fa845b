/*
 * Receives article results: onResponse with the model, or onFailure also carrying the Throwable,
 * both tagged with a LoadingState.
 */
package ru.belrolia.reader5.repository.articles;

import ru.belrolia.reader5.data.IFullArticlesModel;
import ru.belrolia.reader5.data.LoadingState;

public interface ICallbackArticlesRepository {
    void onResponse(LoadingState mode, IFullArticlesModel model);
    void onFailure(LoadingState mode, IFullArticlesModel model, Throwable t);
}
