/*
 * Keeps a growable array of collector slots guarded by this object's lock. allocateSlot claims a
 * slot and counts the collector, and freeSlot releases it and resumes any continuations the slot
 * hands back. Both update the optional subscription-count flow only after leaving the lock.
 */
package com

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.increment

internal abstract class AbstractSharedFlow<S : AbstractSharedFlowSlot<*>> {
    // Allocated on first need and doubled when every slot is taken
    public var slots: Array<S?>? = null
        private set

    public var nCollectors: Int = 0
        private set

    // Index where the search for a free slot starts
    private var nextIndex = 0

    private var subscriptionCount: MutableStateFlow<Int>? = null

    public fun getSubscriptionCountFlow(): StateFlow<Int> {
        return synchronized(this) {
            // Created lazily, starting at the current nCollectors; later changes come from
            // allocateSlot and freeSlot.
            subscriptionCount ?: MutableStateFlow(nCollectors).also { subscriptionCount = it }
        }
    }

    @Suppress("UNCHECKED_CAST")
    public fun allocateSlot(): S {
        var subscriptionCount: MutableStateFlow<Int>?
        val slot = synchronized(this) {
            val current = slots
            // The array grows only when nCollectors fills it. For example, 2 collectors in a
            // 2-slot array trigger a copy of size 4 whose new entries are null.
            val size = if (current == null) {
                createSlotArray(2).also { slots = it }
            } else if (nCollectors >= current.size) {
                current.copyOf(current.size * 2).also { slots = it }
            } else {
                current
            }
            var index = nextIndex
            var slot: S
            // Scans round-robin from nextIndex, fills null entries with new slots and wraps to 0,
            // until a slot's allocateLocked accepts this flow.
            while (true) {
                slot = size[index]
                    ?: createSlot().also { size[index] = it }
                index++
                if (index >= size.size) {
                    index = 0
                }
                if ((slot as AbstractSharedFlowSlot<Any>).allocateLocked(this)) {
                    break
                }
            }
            nextIndex = index
            nCollectors++
            subscriptionCount = this@AbstractSharedFlow.subscriptionCount
            slot
        }

        subscriptionCount?.increment(1)
        return slot
    }

    public abstract fun createSlot(): S

    public abstract fun createSlotArray(size: Int): Array<S?>

    @Suppress("UNCHECKED_CAST")
    public fun freeSlot(slot: S) {
        var subscriptionCount: MutableStateFlow<Int>?
        val resumes: Array<Continuation<Unit>?>
        synchronized(this) {
            nCollectors--
            subscriptionCount = this@AbstractSharedFlow.subscriptionCount
            // With no collectors left, the next search restarts at index 0.
            if (nCollectors == 0) nextIndex = 0
            resumes = (slot as AbstractSharedFlowSlot<Any>).freeLocked(this)
        }

        // Continuations are resumed only after the lock is released.
        for (resume in resumes) {
            resume?.resume(Unit)
        }

        subscriptionCount?.increment(-1)
    }

    public inline fun forEachSlotLocked(block: (S) -> Unit) {
        // Returns early when no collector holds a slot; null entries are skipped.
        if (nCollectors == 0) return
        slots?.forEach { slot ->
            if (slot != null) block(slot)
        }
    }
}
