/*
 * Holds optional online and breaking items, both null by default.
 */
package ru.belrolia.riadata.informer

data class InformerModel(
    var online: Online? = null,
    var breaking: Breaking? = null
)
