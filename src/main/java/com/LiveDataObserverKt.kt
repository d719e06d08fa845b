/*
 * Registers a lambda as a LiveData observer by wrapping it in a ChangeObserver.
 */
package com

import androidx.lifecycle.LiveData

@Deprecated(message = "This extension method is not required when using Kotlin 1.4. You should remove \"import androidx.lifecycle.observe\"")
@Experimental2
public fun <T> LiveData<T>.observe1(owner: LifecycleProvider, onChanged: (t: T?) -> Unit): ChangeObserver<T> {
        val wrappedObserver = object : ChangeObserver<T> {
                override fun onChanged(t: T?) = onChanged.invoke(t)
        }
        observe(owner, wrappedObserver)
        // The caller gets back the very instance that was registered.
        return wrappedObserver
}
