/*
 * Receives news results: onResponse with the model, or onFailure also carrying the Throwable, both
 * with a LoadingState.
 */
package ru.belrolia.reader5.repository.news;

import ru.belrolia.reader5.data.INewsModel;
import ru.belrolia.reader5.data.LoadingState;

public interface ICallbackNewsRepository {
    void onResponse(LoadingState mode, INewsModel model);
    void onFailure(LoadingState mode, INewsModel model, Throwable t);
}
