/*
 * Holds the article model and loading status for the UI as LiveData, and acts as its own
 * repository callback. A call to update publishes LOADING and asks the repository for the models
 * of a feed and date, passing this object as the callback. The repository then calls onResponse or
 * onFailure, and each publishes the model before the state. On failure the state the repository
 * passes in is dropped. It is replaced by an error state built from the throwable's message.
 */
package ru.belrolia.reader5.ui.viewmodel;

import androidx.lifecycle.LiveData;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ru.belrolia.reader5.data.IFullArticlesModel;
import ru.belrolia.reader5.data.LoadingState;
import ru.belrolia.reader5.repository.articles.IArticlesRepository;
import ru.belrolia.reader5.repository.articles.ICallbackArticlesRepository;

public final class ArticlesViewModel extends ViewModel implements ICallbackArticlesRepository {
    public static final int $stable = 8;
    /**
     * Private mutable holders; the UI sees them only through the read-only LiveData getters below.
     */
    private final MutableLiveData<IFullArticlesModel> _articlesModel;
    private final MutableLiveData<LoadingState> _loadingState;
    private final IArticlesRepository repo;

    public ArticlesViewModel(IArticlesRepository repo) {
        Intrinsics.checkNotNullParameter(repo, "repo");
        this.repo = repo;
        this._loadingState = new MutableLiveData<>();
        this._articlesModel = new MutableLiveData<>();
    }

    public final LiveData<IFullArticlesModel> getArticlesModel() {
        return this._articlesModel;
    }

    public final LiveData<LoadingState> getLoadingState() {
        return this._loadingState;
    }

    @Override // ru.belrolia.reader5.repository.articles.ICallbackArticlesRepository
    public void onResponse(LoadingState state, IFullArticlesModel response) {
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(response, "response");
        // setValue notifies observers at once, so once a state observer runs, the new model is
        // already readable; LiveData requires setValue to run on the main thread.
        this._articlesModel.setValue(response);
        this._loadingState.setValue(state);
    }

    @Override // ru.belrolia.reader5.repository.articles.ICallbackArticlesRepository
    public void onFailure(LoadingState state, IFullArticlesModel response, Throwable t) {
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(t, "t");
        this._articlesModel.setValue(response);
        // t.getMessage() may be null, and that null is passed on to the error state as is.
        this._loadingState.setValue(LoadingState.Companion.error(t.getMessage()));
    }

    public final void update(String feedId, String date) {
        Intrinsics.checkNotNullParameter(feedId, "feedId");
        // LOADING is set before the request, so even a callback that arrives synchronously
        // replaces it with the final state.
        this._loadingState.setValue(LoadingState.Companion.getLOADING());
        // date is not null-checked and is passed on unchanged.
        this.repo.getArticlesModels(feedId, date, this);
    }
}
