/*
 * Wraps the JSON programs array; the list is nullable, so callers must check it.
 */
package ru.belrolia.riadata.core.model.broadcast

import com.google.gson.annotations.SerializedName

data class Programs(
    @SerializedName("programs")
    val programs: List<Program>?
)
