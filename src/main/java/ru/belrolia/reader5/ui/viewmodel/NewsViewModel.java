/*
 * Holds the news model and loading status for the UI as LiveData, and serves as its own callback
 * for the news repository. Both update and nextPage publish LOADING and then call getNewsModels
 * with this object as the callback. They differ only in the second argument, false for update and
 * true for nextPage; saveSync is forwarded unchanged. The repository answers through onResponse or
 * onFailure, and each sets the model before the state. On failure the state passed in is replaced
 * by an error state built from the throwable's message.
 */
package ru.belrolia.reader5.ui.viewmodel;

import androidx.lifecycle.LiveData;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ru.belrolia.reader5.data.INewsModel;
import ru.belrolia.reader5.data.LoadingState;
import ru.belrolia.reader5.repository.news.ICallbackNewsRepository;
import ru.belrolia.reader5.repository.news.INewsRepository;

public final class NewsViewModel extends ViewModel implements ICallbackNewsRepository {
    public static final int $stable = 8;
    private final MutableLiveData<LoadingState> _loadingState;
    private final MutableLiveData<INewsModel> _newsModel;
    private final INewsRepository repo;

    public NewsViewModel(INewsRepository repo) {
        Intrinsics.checkNotNullParameter(repo, "repo");
        this.repo = repo;
        this._loadingState = new MutableLiveData<>();
        this._newsModel = new MutableLiveData<>();
    }

    public final LiveData<LoadingState> getLoadingState() {
        return this._loadingState;
    }

    public final LiveData<INewsModel> getNewsModel() {
        return this._newsModel;
    }

    @Override // ru.belrolia.reader5.repository.news.ICallbackNewsRepository
    public void onResponse(LoadingState state, INewsModel response) {
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(response, "response");
        // The model is published first, so a state observer sees the model that matches the new
        // state.
        this._newsModel.setValue(response);
        this._loadingState.setValue(state);
    }

    @Override // ru.belrolia.reader5.repository.news.ICallbackNewsRepository
    public void onFailure(LoadingState state, INewsModel response, Throwable t) {
        // The response must be non-null even on failure; a null argument throws
        // NullPointerException naming the parameter.
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(t, "t");
        this._newsModel.setValue(response);
        // The state argument is ignored here; a null message from t is passed to error unchanged.
        this._loadingState.setValue(LoadingState.Companion.error(t.getMessage()));
    }

    public final void update(String feedId, boolean saveSync) {
        Intrinsics.checkNotNullParameter(feedId, "feedId");
        // Set before the request so that a synchronous callback still ends with its own state, not
        // LOADING.
        this._loadingState.setValue(LoadingState.Companion.getLOADING());
        this.repo.getNewsModels(feedId, false, saveSync, this);
    }

    public final void nextPage(String feedId, boolean saveSync) {
        Intrinsics.checkNotNullParameter(feedId, "feedId");
        this._loadingState.setValue(LoadingState.Companion.getLOADING());
        this.repo.getNewsModels(feedId, true, saveSync, this);
    }
}
