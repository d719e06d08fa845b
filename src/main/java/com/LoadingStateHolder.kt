/*
 * The account view model's loading state. Its blocking requests run on background threads, so a
 * value set there is posted to the main thread; on the main thread it is set at once.
 */
package com

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import ru.belrolia.riadata.core.model.LoadingState

class LoadingStateHolder : MutableLiveData<LoadingState>() {
    override fun setValue(value: LoadingState?) {
        if (Looper.myLooper() == Looper.getMainLooper()) super.setValue(value) else postValue(value)
    }
}
