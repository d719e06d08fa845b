/*
 * Holds only a start time and shares IBroadcast with Broadcast.
 */
package ru.belrolia.riadata.core.model.broadcast

data class BroadcastHeader(
    var startsAtMs: Long? = null
) : IBroadcast
