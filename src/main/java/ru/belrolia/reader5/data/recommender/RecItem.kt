/*
 * Gson-mapped recommendation entry with mutable, nullable type and id strings.
 */
package ru.belrolia.reader5.data.recommender

import com.google.gson.annotations.SerializedName

data class RecItem(
    @SerializedName("_type") var type: String? = null,
    @SerializedName("id") var id: String? = null,
)
