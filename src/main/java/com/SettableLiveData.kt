/*
 * A MutableLiveData whose owner sets each new value through setData (on the main thread, where
 * the Retrofit callbacks and the screens' actions run) or postData (from any thread).
 */
package com

import androidx.lifecycle.MutableLiveData

class SettableLiveData<T> : MutableLiveData<T>() {
    fun setData(data: T?) {
        value = data
    }

    fun postData(data: T?) {
        postValue(data)
    }
}
