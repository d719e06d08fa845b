/*
 * Exposes on-air data and its loading state to observers. Each request first marks the state
 * LOADING, then asks the repository, passing itself as the callback that writes the result back.
 */
package ru.belrolia.riadata.core.model.onair

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.belrolia.riadata.core.model.LoadingState

class OnAirViewModel(private val repo: IOnAirRepository) : ViewModel(),
    ICallbackOnAirRepository {
    private val _loadingState = MutableLiveData<LoadingState>()
    val loadingState: LiveData<LoadingState>
        get() = _loadingState

    private val _model = MutableLiveData<IOnAirModel>()
    val onAirModel: LiveData<IOnAirModel>
        get() = _model

    fun nextPage(feedId: String, force: Boolean) {
        _loadingState.value = LoadingState.LOADING
        repo.getOnAirModels(this)
    }

    /**
     * Even on failure the returned model is published, then the state becomes an error built from
     * the throwable's message.
     */
    override fun onFailure(state: LoadingState, response: IOnAirModel, t: Throwable) {
        _model.value = response
        _loadingState.value = LoadingState.error(t.message)
    }

    /**
     * Setting the model before the state means observers reacting to the state already see the new
     * model; both setValue calls require the main thread.
     */
    override fun onResponse(state: LoadingState, response: IOnAirModel) {
        _model.value = response
        _loadingState.value = state
    }

    fun update() {
        _loadingState.value = LoadingState.LOADING
        repo.getOnAirModels(this)
    }
}
