/*
 * Pairs a required video id with a urlc value that may be null.
 */
package ru.belrolia.riadata.core.model.mediscope

data class ScopeDataVideo(
    val id: String,
    val urlc: String?
)
