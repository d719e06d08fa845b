/*
 * Exposes an InformerModel as LiveData: update asks the repository for it with this object as
 * callback, and each onResponse result goes to _informerModel. No loading or error state is kept
 * here.
 */
package ru.belrolia.reader5.ui.viewmodel

import androidx.lifecycle.LiveData

import com.BaseViewModel
import androidx.lifecycle.MutableLiveData as sg0

import ru.belrolia.reader5.data.InformerModel
import ru.belrolia.reader5.repository.ICallbackInformerRepository
import ru.belrolia.reader5.repository.IInformerRepository

class InformerViewModel(private val repo: IInformerRepository) : BaseViewModel(), ICallbackInformerRepository {

    private val _informerModel = sg0<InformerModel>()

    fun getInformerModel(): LiveData<InformerModel> = _informerModel

    override fun onResponse(response: InformerModel) {
        _informerModel.postValue(response)
    }

    fun update() {
        repo.getInformerModel(this)
    }
}
