/*
 * Exposes the catalog and its loading status as LiveData. update() sets LOADING and asks the
 * repository for the model, passing this view model as the callback. The repository then calls
 * onResponse or onFailure.
 */
package ru.belrolia.reader5.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.belrolia.reader5.data.catalog.CatalogModel
import ru.belrolia.reader5.repository.ICallbackCatalogRepository
import ru.belrolia.reader5.repository.ICatalogRepository
import ru.belrolia.riadata.core.model.LoadingState

@Suppress("unused")
class CatalogViewModel(private val repo: ICatalogRepository) : ViewModel(), ICallbackCatalogRepository {

    private val _loadingState: MutableLiveData<LoadingState> = MutableLiveData()
    private val _catalogItems: MutableLiveData<CatalogModel> = MutableLiveData()

    private fun fetchData() {
        _loadingState.value = LoadingState.LOADING
        repo.getCatalogModel(this)
    }

    val catalog: LiveData<CatalogModel>
        @Suppress("unused")
        get() = _catalogItems

    val loadingState: LiveData<LoadingState>
        get() = _loadingState

    override fun onFailure(response: CatalogModel, t: Throwable) {
        _loadingState.value = LoadingState.error(t.message)
    }

    override fun onResponse(response: CatalogModel) {
        // The model is published before LOADED, so an observer reacting to LOADED already sees the
        // new catalog. Setting value has to happen on the main thread.
        _catalogItems.value = response
        _loadingState.value = LoadingState.LOADED
    }

    fun update() {
        fetchData()
    }
}
