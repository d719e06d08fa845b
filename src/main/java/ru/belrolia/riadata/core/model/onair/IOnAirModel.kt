/*
 * Callbacks receive the schedule as one mutable list of IBroadcast entries.
 */
package ru.belrolia.riadata.core.model.onair

import ru.belrolia.riadata.core.model.broadcast.IBroadcast

/**
 * The on-air schedule.
 */
interface IOnAirModel {
    val broadcasts: ArrayList<IBroadcast>
}
