/*
 * Exposes a feed's news model and loading state as LiveData. nextPage and update both set LOADING
 * and then call repo.getNewsModels with this object as callback. The two calls differ only in the
 * second argument: true for nextPage, false for update. forceLoad is forwarded unchanged in both,
 * and the repository answers through onResponse or onFailure.
 */
package ru.belrolia.reader5.ui.viewmodel

import androidx.lifecycle.LiveData

import com.BaseViewModel
import androidx.lifecycle.MutableLiveData as sg0

import ru.belrolia.reader5.data.INewsModel
import ru.belrolia.reader5.data.LoadingState
import ru.belrolia.reader5.repository.news.ICallbackNewsRepository
import ru.belrolia.reader5.repository.news.INewsRepository

class NewsViewModel(private val repo: INewsRepository) : BaseViewModel(), ICallbackNewsRepository {

    private val _loadingState = sg0<LoadingState>()
    private val _newsModel = sg0<INewsModel>()

    fun getLoadingState(): LiveData<LoadingState> = _loadingState
    fun getNewsModel(): LiveData<INewsModel> = _newsModel

    fun nextPage(feedId: String, forceLoad: Boolean) {
        _loadingState.postValue(LoadingState.LOADING)
        repo.getNewsModels(feedId, true, forceLoad, this)
    }

    /**
     * The loading state comes from the repository instead of a fixed loaded value, and the model
     * is handed over before it.
     */
    override fun onResponse(state: LoadingState, response: INewsModel) {
        _newsModel.postValue(response)
        _loadingState.postValue(state)
    }

    /**
     * Even on failure the repository's model is passed on. The state argument is ignored in favour
     * of an error built from t.message.
     */
    override fun onFailure(state: LoadingState, response: INewsModel, t: Throwable) {
        _newsModel.postValue(response)
        _loadingState.postValue(LoadingState.error(t.message))
    }

    fun update(feedId: String, forceLoad: Boolean) {
        _loadingState.postValue(LoadingState.LOADING)
        repo.getNewsModels(feedId, false, forceLoad, this)
    }
}
