/*
 * Base of the app's view models: an androidx ViewModel (so Koin's viewModel DSL and the activity
 * stores take it) that the app's own com.ViewModelStore can also clear.
 */
package com

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel() {
    override fun onCleared() {}

    /** Called by com.ViewModelStore when it drops the model. */
    fun clear() = onCleared()
}
