/*
 * Serializable reaction entry: fixed type, mutable count and on state.
 */
package ru.belrolia.reader4.data.reaction

import java.io.Serializable

data class ReactionUnit(
    val type: Int,
    var number: Int,
    var isOn: Boolean
): Serializable
