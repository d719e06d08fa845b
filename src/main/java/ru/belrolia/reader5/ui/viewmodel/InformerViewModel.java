/*
 * Exposes informer data to the UI as LiveData. update() asks the repository to fetch, passing this
 * view model as the callback, and onResponse() publishes the result to observers. Only the
 * read-only LiveData is handed out, and the mutable holder stays private.
 */
package ru.belrolia.reader5.ui.viewmodel;

import androidx.lifecycle.LiveData;

import com.BaseViewModel;
import androidx.lifecycle.MutableLiveData;

import ru.belrolia.reader5.data.InformerModel;
import ru.belrolia.reader5.repository.ICallbackInformerRepository;
import ru.belrolia.reader5.repository.IInformerRepository;

public final class InformerViewModel extends BaseViewModel implements ICallbackInformerRepository {
    public static final int $stable = 8;
    private final IInformerRepository repo;

    private final MutableLiveData<InformerModel> _informerModel;

    public InformerViewModel(IInformerRepository repo) {
        super();
        this.repo = repo;
        this._informerModel = new MutableLiveData<>();
    }

    public final LiveData<InformerModel> getInformerModel() {
        return this._informerModel;
    }

    @Override
    public void onResponse(InformerModel response) {
        // setValue works only on the main thread, so onResponse must be invoked there.
        this._informerModel.setValue(response);
    }

    public final void update() {
        this.repo.getInformerModel(this);
    }
}
