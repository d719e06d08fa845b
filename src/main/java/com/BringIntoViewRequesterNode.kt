/*
 * Keeps this node in its requester's modifiers collection: attaching adds it, detaching removes
 * it, and switching requesters moves it from the old one to the new. Requesters that are not
 * BringIntoViewRequesterImpl are only stored.
 */
package com

import androidx.compose.foundation.relocation.BringIntoViewRequesterImpl
import androidx.compose.ui.Modifier
import androidx.compose.foundation.relocation.BringIntoViewRequester

internal class BringIntoViewRequesterNode(
    private var requester: BringIntoViewRequester
) : Modifier.Node() {
    private var attached = false
    override val isAttached: Boolean
        get() = attached

    override fun onAttach() {
        attached = true
        updateRequester(requester)
    }

    override fun onDetach() {
        detachRequester()
        attached = false
    }

    fun detachRequester() {
        val current = requester
        if (current is BringIntoViewRequesterImpl) {
            current.modifiers.remove(this)
        }
    }

    fun updateRequester(newRequester: BringIntoViewRequester) {
        // Removing from the old requester first means the node is registered with at most one
        // requester.
        detachRequester()
        if (newRequester is BringIntoViewRequesterImpl) {
            newRequester.modifiers.add(this)
        }
        requester = newRequester
    }
}
