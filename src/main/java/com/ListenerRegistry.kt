package com

import androidx.collection.MutableObjectList
import androidx.compose.runtime.internal.AtomicInt
import kotlin.jvm.internal.Ref.IntRef

/**
 * Registry of disposable listeners with safe registration and dispatching.
 */
internal class ListenerRegistry {
    /**
     * onComplete runs when the listener's Cancelable is released; onError runs when the registry
     * fails.
     */
    abstract class Listener {
        abstract fun onComplete()

        abstract fun onError(error: Throwable)
    }

    private val lock = Any()
    /**
     * Generation 2 with 3 active listeners is (2 shl 27) or 3 = 0x10000003; the generation is read
     * modulo 16.
     */
    private val refState: AtomicInt = RefStates.create()
    private var listeners = MutableObjectList<Listener>()
    private var pendingListeners = MutableObjectList<Listener>()
    private var cause: Throwable? = null

    /**
     * Adds listener that will be notified on [dispatchListeners] or [completeExceptionally].
     * If this registry has already failed, [listener] is notified of the error and is not added.
     *
     * [onNewEvent] is invoked when a listener is added while there are no active listeners.
     */
    fun addListener(
        listener: Listener,
        onNewEvent: (() -> Unit)?,
    ): Cancelable {
        var needsNotification = false
        // Generation seen at registration, so a later release only decrements the count of that
        // same generation.
        val refSlot = IntRef().apply { element = -1 }
        // Checking the cause and counting under the lock means a listener is either failed at once
        // or registered before any failure.
        synchronized(lock) {
            val e = cause
            if (e != null) {
                listener.onError(e)
                return Cancelable.NO_OP.empty()
            }
            while (true) {
                val old = refState.get()
                val result = old + 1
                // CAS even under the lock, because releaseSlot updates refState without taking it.
                if (refState.compareAndSet(old, result)) {
                    // Low 27 bits hold the active count, the next 4 bits the generation
                    needsNotification = (result and 0x7ffffff) == 1
                    refSlot.element = (result ushr 27) and 15
                    break
                }
            }
            listeners.add(listener)
        }
        // A failure in onNewEvent fails the whole registry, including the listener just added.
        if (needsNotification && onNewEvent != null) {
            try {
                // Important: invoke onNewEvent event outside of lock
                onNewEvent.invoke()
            } catch (t: Throwable) {
                // Must report errors.
                completeExceptionally(t)
            }
        }
        return CallbackCancelable { releaseSlot(listener, this, refSlot) }
    }

    /**
     * Dispatches all registered listeners in this registry.
     */
    fun dispatchListeners(
        block: Listener.() -> Unit
    ) {
        synchronized(lock) {
            // The block runs under the reentrant lock, so a listener added from it goes into the
            // fresh list, not the one being dispatched.
            val currentListeners = listeners
            // Swap the lists in this registry
            listeners = pendingListeners
            pendingListeners = currentListeners
            // Start a new generation with no active listeners
            while (true) {
                val old = refState.get()
                // Resetting the count with a new generation keeps releases of already dispatched
                // listeners from lowering the new count.
                val result = RefStates.pack(refState, ((old ushr 27) and 15) + 1, 0)
                if (refState.compareAndSet(old, result)) break
            }
            // Report all of them in order
            for (i in 0 until currentListeners.size) {
                currentListeners[i].block()
            }
            // Clear out all those references
            currentListeners.clear()
        }
    }

    /**
     * Completes this registry with an error and notifies all registered listeners.
     */
    fun completeExceptionally(error: Throwable) {
        synchronized(lock) {
            // Only the first error is kept; later calls do nothing.
            if (cause != null) return
            cause = error
            listeners.forEachIndexed { _, listener -> listener.onError(error) }
            // Clear out all those references when completed
            listeners.clear()
            // Increment generation and reset the active count
            while (true) {
                val old = refState.get()
                val result = RefStates.pack(refState, ((old ushr 27) and 15) + 1, 0)
                if (refState.compareAndSet(old, result)) break
            }
        }
    }

    /**
     * Returns `true` when there are active listeners at the moment
     */
    val isActive
        get() = (refState.get() and 0x7ffffff) > 0

    companion object {
        private fun releaseSlot(
            listener: Listener,
            registry: ListenerRegistry,
            refSlot: IntRef
        ) {
            listener.onComplete()
            // CAS loop to decrement the active count if the generation is unchanged
            while (true) {
                val old = registry.refState.get()
                // A stale generation subtracts 0, so the CAS just writes the old value back.
                val result = old - ((old ushr 27) and 15).let { if (it == refSlot.element) 1 else 0 }
                if (registry.refState.compareAndSet(old, result)) break
            }
        }
    }
}
